/*
 * Holds a user-chosen list of files as this option's values, built and edited through Swing
 * file-chooser dialogs. The range component pairs a scrolling list with buttons that add chosen
 * files, add the plain files directly inside chosen folders, remove the highlighted entries, or
 * empty the list. The single component shows one read-only path with a Browse button that replaces
 * the whole list with the chosen file. Both components edit the same files vector that
 * calculateSelectedValues hands back, and every completed action redraws the display and then
 * calls fireChangeEvent.
 */
package testbed.options;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;

/**
 * 
 * An option that allows the user to pick one or many files
 * 
 */
public class FilesOption extends AbstractOption<File> implements Option<File> {

	/**
	 * Both components edit this vector. The add buttons check contains before adding, and Browse
	 * clears it first, so those paths never store a file twice.
	 */
	private Vector<File> files;
	/**
	 * One chooser serves every dialog. Each handler therefore sets the selection mode and
	 * multi-selection itself, since another handler may have changed them before.
	 */
	private JFileChooser fc = new JFileChooser();
	private JButton addFileButton, addFolderButton;

	@Override
	protected String getType() {
		return "file";
	}

	public FilesOption(String label) {
		super(label);
		files = new Vector<File>();
	}

	@Override
	public Vector<File> calculateSelectedValues() {
		// Returns the live vector, not a copy, so a caller's reference sees any later button
		// action.
		return files;
	}

	@Override
	public JComponent getRangeComponent(Component parent) {

		JList fileList = new JList();
		fileList.setVisibleRowCount(6);
		JScrollPane fileListSP = new JScrollPane(fileList, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
						ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
		fileListSP.setAlignmentX(Component.LEFT_ALIGNMENT);

		// Six equal rows hold the four buttons and two glue fillers, so the buttons stay at normal
		// height at the top of the column.
		JPanel inputButtonsPanel = new JPanel(new GridLayout(6, 1));

		addFileButton = new JButton("Add file(s)");
		addFileButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
				fc.setMultiSelectionEnabled(true);
				int returnVal = fc.showOpenDialog(parent);
				if (returnVal == JFileChooser.APPROVE_OPTION) {
					File[] filesSelected = fc.getSelectedFiles();
					for (int i = 0; i < filesSelected.length; i++) {
						// The check relies on File.equals, which compares pathnames, so a file is
						// matched only when its path is the same.
						if (!files.contains(filesSelected[i])) {
							files.add(filesSelected[i]);
						}
					}
					// The list is rebuilt from the whole vector before the event fires, so
					// listeners and the display both see the new contents.
					fileList.setListData(files.toArray());
					fireChangeEvent();
				}
			}
		});
		inputButtonsPanel.add(addFileButton);

		addFolderButton = new JButton("Add folder(s)");
		addFolderButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				fc.setMultiSelectionEnabled(true);
				int returnVal = fc.showOpenDialog(parent);
				if (returnVal == JFileChooser.APPROVE_OPTION) {
					File[] directoriesSelected = fc.getSelectedFiles();
					for (int i = 0; i < directoriesSelected.length; i++) {
						// Only the folder's direct entries are taken; subfolders are skipped, not
						// walked. An unreadable folder lists as null and adds nothing.
						File[] filesFromFolder = directoriesSelected[i]
										.listFiles();
						if (filesFromFolder == null)
							continue;
						for (int j = 0; j < filesFromFolder.length; j++) {
							if (!filesFromFolder[j].isDirectory()) {
								// Duplicate checks also span folders and earlier picks, so
								// choosing the same folder twice adds nothing new.
								if (!files.contains(filesFromFolder[j])) {
									files.add(filesFromFolder[j]);
								}
							}
						}
					}
					fileList.setListData(files.toArray());
					fireChangeEvent();
				}
			}
		});
		inputButtonsPanel.add(addFolderButton);

		JButton removeButton = new JButton("Remove selectd file(s)");
		removeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// These are the File objects on display, and remove drops the matching entry from
				// the vector.
				Object selectedFiles[] = fileList.getSelectedValues();
				for (int i = 0; i < selectedFiles.length; i++) {
					files.remove(selectedFiles[i]);
				}
				fileList.setListData(files.toArray());
				fireChangeEvent();
			}
		});
		inputButtonsPanel.add(removeButton);

		JButton clearButton = new JButton("Clear list");
		clearButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				files.clear();
				fileList.setListData(files.toArray());
				fireChangeEvent();
			}
		});
		inputButtonsPanel.add(clearButton);

		inputButtonsPanel.add(Box.createVerticalGlue());
		inputButtonsPanel.add(Box.createVerticalGlue());

		JPanel inputPanel = new JPanel(new BorderLayout());
		inputPanel.add(fileListSP, BorderLayout.CENTER);
		inputPanel.add(inputButtonsPanel, BorderLayout.EAST);

		return inputPanel;

	}

	@Override
	public boolean isNumerical() {
		return false;
	}

	@Override
	public JComponent getSingleComponent(Component parent) {
		// The field is read-only, so a path can only come from the chooser.
		final JTextField fileTF = new JTextField(15);
		fileTF.setEditable(false);
		JButton browseButton = new JButton("Browse");
		browseButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
				fc.setMultiSelectionEnabled(false);
				int returnVal = fc.showOpenDialog(parent);
				if (returnVal == JFileChooser.APPROVE_OPTION) {
					File fileSelected = fc.getSelectedFile();
					// Clearing first leaves exactly one file, even if the range component had
					// collected many.
					files.clear();
					files.add(fileSelected);
					fileTF.setText(fileSelected.toString());
					fireChangeEvent();
				}
			}
		});
		JPanel panel = new JPanel();
		panel.add(fileTF);
		panel.add(browseButton);
		return panel;
	}

}
