/*
 * Lets the user pick sample files and turns them into integer values: each file's token count is
 * read from its first sample tag, and the values are running totals over the list. The files
 * vector is the shared state. The Swing handlers built in getRangeComponent and getSingleComponent
 * edit it and fire change events, and calculateSelectedValues reads it. setSelectedValues or
 * repeatSelectedValues builds the iterator that nextFile walks, so one of those two must run
 * before nextFile.
 */
package testbed.options;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import model.Globals;

public class SampleOption extends AbstractOption<Integer> implements Option<Integer>
{
	/**
	 * Chosen files in the order they were added; the on-screen list is rebuilt from this vector
	 * after every edit.
	 */
	private Vector<File> files;
	/**
	 * The sequence that nextFile walks; after setSelectedValues it is the very same vector as
	 * files, not a copy.
	 */
	private Vector<File> selectedFiles;
	/**
	 * One chooser serves every dialog, so each handler sets its selection mode and multi-selection
	 * before opening it, and the chooser keeps the last folder visited.
	 */
	private JFileChooser fc = new JFileChooser();
	private JButton addFileButton;
	private JButton addFolderButton;

	private RepeatingIterator<File> fileIt;

	public SampleOption(String label)
	{
		super(label);
		files = new Vector<File>();
	}

	@Override
	protected String getType()
	{
		return "file";
	}

	/**
	 * Scans the file line by line for the first tag of the form sample number="n" tokens="m" and
	 * returns m. The reader is closed on both the match and the no-match path, and a file without
	 * such a tag raises an IOException.
	 */
	private int getTokens(File file) throws IOException
	{
		LineNumberReader textIn = new LineNumberReader(new FileReader(file));
		String currentLine;

		Pattern regex = Pattern.compile("<sample number=\"[0-9]+\" tokens=\"([0-9]+)\">");
		Matcher matcher;

		while((currentLine = textIn.readLine()) != null)
		{
			matcher = regex.matcher(currentLine);

			if(matcher.find())
			{
				textIn.close();

				return Integer.parseInt(matcher.group(1));
			}
		}

		textIn.close();
		throw new IOException("Sample tokens size not found for file: " + file);
	}

	@Override
	public Vector<Integer> calculateSelectedValues()
	{
		// Values are cumulative: files with 100, 250 and 50 tokens give 100, 350, 400. If a file
		// fails, the error is shown and only the totals gathered before it are returned.
		int tokensCount = 0;
		Vector<Integer> toReturn = new Vector<Integer>();

		try
		{
			for (File file : files)
			{
				tokensCount += getTokens(file);
				toReturn.add(tokensCount);
			}

			return toReturn;
		} catch (IOException ex)
		{
			Globals.getInstance().showException("Error occurred getting sample sizes", ex);
		}

		return toReturn;
	}

	@Override
	public JComponent getRangeComponent(final Component parent)
	{
		final JList fileList = new JList();
		fileList.setVisibleRowCount(6);
		JScrollPane fileListSP = new JScrollPane(fileList, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		fileListSP.setAlignmentX(Component.LEFT_ALIGNMENT);

		// Six rows hold the four buttons and two glue fillers.
		final JPanel inputButtonsPanel = new JPanel(new GridLayout(6, 1));
		{
			addFileButton = new JButton("Add file(s)");
			addFileButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// Set up the file chooser.
					fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
					fc.setMultiSelectionEnabled(true);

					int returnVal = fc.showOpenDialog(parent);

					if (returnVal == JFileChooser.APPROVE_OPTION)
					{
						File[] filesSelected = fc.getSelectedFiles();

						for (int i = 0; i < filesSelected.length; i++)
						{
							// Duplicates are skipped by File equality, so a file chosen twice
							// appears once.
							if (!files.contains(filesSelected[i]))
								files.add(filesSelected[i]);
						}

						fileList.setListData(files.toArray());
						fireChangeEvent();
					}
				}
			});

			inputButtonsPanel.add(addFileButton);

			addFolderButton = new JButton("Add folder(s)");
			addFolderButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// Set up the file chooser.
					fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
					fc.setMultiSelectionEnabled(true);

					int returnVal = fc.showOpenDialog(parent);

					if (returnVal == JFileChooser.APPROVE_OPTION)
					{
						File[] directoriesSelected = fc.getSelectedFiles();

						for (int i = 0; i < directoriesSelected.length; i++)
						{
							//get all files from this directory and add them to list.
							File[] filesFromFolder = directoriesSelected[i].listFiles();

							for (int j = 0; j < filesFromFolder.length; j++)
							{
								// Only direct children that are not directories are added;
								// subfolders are not searched.
								if (!filesFromFolder[j].isDirectory())
								{
									if (!files.contains(filesFromFolder[j]))
										files.add(filesFromFolder[j]);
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
			removeButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					Object[] selectedFiles = fileList.getSelectedValues();

					for (int i = 0; i < selectedFiles.length; i++)
					{
						// Removes by equality, so each selected entry leaves the vector once.
						files.remove(selectedFiles[i]);
					}

					fileList.setListData(files.toArray());
					fireChangeEvent();
				}
			});

			inputButtonsPanel.add(removeButton);

			JButton clearButton = new JButton("Clear list");
			clearButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					files.clear();
					fileList.setListData(files.toArray());
					fireChangeEvent();
				}
			});

			inputButtonsPanel.add(clearButton);
			inputButtonsPanel.add(Box.createVerticalGlue());
		}

		inputButtonsPanel.add(Box.createVerticalGlue());

		JPanel inputPanel = new JPanel(new BorderLayout());

		inputPanel.add(fileListSP, BorderLayout.CENTER);
		inputPanel.add(inputButtonsPanel, BorderLayout.EAST);

		return inputPanel;
	}

	@Override
	public JComponent getSingleComponent(final Component parent)
	{
		final JTextField fileTF = new JTextField(15);
		fileTF.setEditable(false);
		JButton browseButton = new JButton("Browse");
		browseButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Set up the file chooser.
				fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
				fc.setMultiSelectionEnabled(false);

				int returnVal = fc.showOpenDialog(parent);

				if (returnVal == JFileChooser.APPROVE_OPTION)
				{
					File fileSelected = fc.getSelectedFile();

					// The single-value form holds exactly one file, replacing whatever the list
					// held before.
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

	public File nextFile()
	{
		if (files == null || files.isEmpty())
			throw new ValuesNotInitialisedException("Selected values is null");

		// Cycles through selectedFiles as built by the last setSelectedValues or
		// repeatSelectedValues call.
		return fileIt.next();
	}

	@Override
	public void setSelectedValues()
	{
		selectedFiles = files;
		fileIt = new RepeatingIterator<File>(selectedFiles);
		super.setSelectedValues();
	}

	@Override
	public void repeatSelectedValues(int single, int all)
	{
		Vector<File> repeatedValues = new Vector<File>();

		// Each file is repeated single times in a row, and the whole list all times. Files a, b
		// with single 2 and all 3 give a, a, b, b three times over, 12 entries.
		for (int i = 0; i < all; ++i)
			for (File f : files)
				for (int j = 0; j < single; ++j)
				{
					repeatedValues.add(f);
				}

		selectedFiles = repeatedValues;
		fileIt = new RepeatingIterator<File>(selectedFiles);

		super.repeatSelectedValues(single, all);
	}

	@Override
	public boolean isNumerical()
	{
		// Numerical because the values are token totals.
		return true;
	}
}
