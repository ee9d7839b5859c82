package testbed.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Collection;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import model.ErrorMessageHandler;
import model.Globals;
import model.ProgressListener;

import testbed.input.Inputter;
import testbed.output.Outputter;
import testbed.testing.Tester;
import testbed.testing.TesterOptions;

/**
 * The UserInterface class handles the GUI for the evaluation testbed. A static
 * invocation attempts to set the look and feel and then constructs the GUI and
 * displays it.
 */
public class UserInterface implements ActionListener, ProgressListener, ErrorMessageHandler
{
	// GUI stuff
	static final Dimension SCREEN_SIZE = Toolkit.getDefaultToolkit()
			.getScreenSize();

	private JButton[] buttons;
	private JList fileList;
	private JList testersList;
	private JList outputtersList;
	/**
	 * This is the backing data for fileList. Entries are unique by File.equals and appear in the
	 * order they were added.
	 */
	private Vector<File> files;
	private JTextField outputFolderTF;
	private JProgressBar progressBar;
	/**
	 * This is static, so the last createGUI call sets the label that every instance writes
	 * progress to.
	 */
	private static JLabel progressLabel;
	private JFileChooser fc;
	private JFrame frame;

	// ----
	private File outputFolder;
	int fileCounter;
	String outputFolderString;
	private JComboBox inputterChooser;

	private Inputter selectedInputter;
	private Collection<Tester<? extends TesterOptions>> selectedTesters;
	private Collection<Outputter> selectedOutputters;

	private Globals vardGlobal;

	// ----

	/**
	 * The constructor initialised the UserInterface object.
	 */
	private UserInterface() {
		super();

		vardGlobal = Globals.getInstance();
		// Parsing progress and errors reach this window.
		vardGlobal.addProgressListener(this);
		vardGlobal.setErrorMessageHandler(this);

		// The order of this array is the dispatch key. actionPerformed switches on the index,
		// createGUI places buttons by index (0-3 input panel, 4-5 bottom bar, 6 beside the output
		// folder field), and setButtonsEnabled toggles by index, so reordering breaks all three.
		buttons = new JButton[] { new JButton("Add Java"),
				new JButton("Add Folder"), new JButton("Remove"),
				new JButton("Clear"), new JButton("Run"), new JButton("Quit"),
				new JButton("Browse") };

		files = new Vector<File>();
	}

	/**
	 * The createGUI() method builds the GUI and displays it
	 */

	private void createGUI() {
		// -----
		// Create the inputter selection combo box
		// -----
		this.inputterChooser = new JComboBox(
				testbed.Globals.inputters.toArray());

		// -----
		// Lists
		// -----

		// Create the file list
		this.fileList = new JList(files);
		this.fileList.setVisibleRowCount(3);
		final JScrollPane fileListSP = new JScrollPane(this.fileList,
				JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
				JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		fileListSP.setAlignmentX(Component.LEFT_ALIGNMENT);

		// Add listeners to the buttons
		for (final JButton button : this.buttons) {
			button.addActionListener(this);
		}

		// -----
		// Construct the GUI panels
		// -----
		// Input button panel
		final JPanel inputButtonsPanel = new JPanel(new GridLayout(6, 1));
		// The grid has six rows: four for buttons 0-3 and two filled with glue, so the buttons
		// keep their row height.
		for (int i = 0; i < 4; i++) {
			inputButtonsPanel.add(this.buttons[i]);
		}
		inputButtonsPanel.add(Box.createVerticalGlue());
		inputButtonsPanel.add(Box.createVerticalGlue());

		// Input panel
		final JPanel inputPanel = new JPanel(new BorderLayout());
		inputPanel.setBorder(BorderFactory.createTitledBorder("Input"));
		inputPanel.add(this.inputterChooser, BorderLayout.NORTH);
		inputPanel.add(fileListSP, BorderLayout.CENTER);
		inputPanel.add(inputButtonsPanel, BorderLayout.EAST);

		// Available testers list
		this.testersList = new JList(testbed.Globals.testers.toArray());
		this.testersList.setVisibleRowCount(5);
		final JScrollPane testersListSP = new JScrollPane(this.testersList);

		// Testers panel
		final JPanel processPanel = new JPanel(new BorderLayout());
		processPanel.setBorder(BorderFactory.createTitledBorder("Testers"));
		processPanel.add(testersListSP, BorderLayout.CENTER);

		// Output folder panel
		final JPanel outputFolderPanel = new JPanel(new SpringLayout());
		final JLabel folderLabel = new JLabel("Output Folder:",
				SwingConstants.TRAILING);
		outputFolderPanel.add(folderLabel);
		this.outputFolderTF = new JTextField(20);
		folderLabel.setLabelFor(this.outputFolderTF);
		outputFolderPanel.add(this.outputFolderTF);
		outputFolderPanel.add(this.buttons[6]);
		// One row of three cells: label, text field and Browse button.
		SpringUtilities.makeCompactGrid(outputFolderPanel, 1, 3, 6, 6, 6, 6);

		// Available outputters list
		this.outputtersList = new JList(testbed.Globals.outputters.toArray());
		this.outputtersList.setVisibleRowCount(5);
		final JScrollPane outputtersListSP = new JScrollPane(
				this.outputtersList);

		// Output options panel
		final JPanel outputPanel = new JPanel(new BorderLayout());
		outputPanel.setBorder(BorderFactory.createTitledBorder("Output"));
		outputPanel.add(outputtersListSP, BorderLayout.CENTER);
		outputPanel.add(outputFolderPanel, BorderLayout.SOUTH);

		// Bottom button panel
		final JPanel bottomButtons = new JPanel(new GridLayout(1, 2));
		bottomButtons.add(this.buttons[4]);
		bottomButtons.add(this.buttons[5]);

		// Progress panel
		UserInterface.progressLabel = new JLabel("");
		this.progressBar = new JProgressBar(JProgressBar.HORIZONTAL);
		final JPanel progressPanel = new JPanel(new GridLayout(2, 1));
		progressPanel.setBorder(BorderFactory.createTitledBorder("Progress"));
		progressPanel.add(UserInterface.progressLabel);
		progressPanel.add(this.progressBar);

		// -----
		// Construct the top-level panels
		// -----
		final JPanel topPanel = new JPanel(new BorderLayout());
		topPanel.add(inputPanel, BorderLayout.NORTH);
		topPanel.add(processPanel, BorderLayout.CENTER);

		final JPanel bottomPanel = new JPanel(new BorderLayout());
		bottomPanel.add(progressPanel, BorderLayout.CENTER);
		bottomPanel.add(bottomButtons, BorderLayout.SOUTH);

		// Create a file chooser
		this.fc = new JFileChooser();

		// -----
		// Construct the GUI and display it
		// -----
		this.frame = new JFrame("Evaluation Testbed");
		this.frame.getContentPane().add(topPanel, BorderLayout.NORTH);
		this.frame.getContentPane().add(outputPanel, BorderLayout.CENTER);
		this.frame.getContentPane().add(bottomPanel, BorderLayout.SOUTH);
		this.frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// pack must come before the centring, which needs the final frame size.
		this.frame.pack();
		// Centres the frame. For example, on a 1920-pixel-wide screen a 600-pixel-wide frame gets
		// x = 960 - 300 = 660.
		this.frame.setLocation(UserInterface.SCREEN_SIZE.width / 2
				- this.frame.getWidth() / 2,
				UserInterface.SCREEN_SIZE.height / 2
						- this.frame.getHeight() / 2);
		this.frame.setResizable(false);
		this.frame.setVisible(true);
	}

	/**
	 * This static method creates the GUI and displays it.
	 */
	public static void run() {
		// The look and feel is set before any component is built so the components use it. A
		// failure is only reported, and startup goes on with the default.
		try {
			// Attempt to set the look and feel
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (final Exception ex) {
			// Inform the user of a failure
			JOptionPane.showMessageDialog(null,
					"Error occurred setting look and feel.\n\n"
							+ ex.getMessage(), "Error",
					JOptionPane.ERROR_MESSAGE);
		}

		final UserInterface ui = new UserInterface();

		ui.createGUI();
	}

	/**
	 * This method handles the actions that would arise from an event occurring
	 * on one of the relevant buttons.
	 */
	@Override
	public void actionPerformed(final ActionEvent event) {
		// Determine which button caused the event to fire
		int buttonNumber = -1;
		// buttonNumber stays -1 when the source is not one of the buttons, and no case matches -1,
		// so such events do nothing.
		for (int i = 0; i < this.buttons.length; i++) {
			if (event.getSource().equals(this.buttons[i])) {
				buttonNumber = i;
				break;
			}
		}

		// Determine what to do based on the button that was clicked
		switch (buttonNumber) {
		case 0:
			// Add Java button was clicked
			this.fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
			this.fc.setMultiSelectionEnabled(true);
			int returnVal = this.fc.showOpenDialog(this.frame);

			if (returnVal == JFileChooser.APPROVE_OPTION) {
				final File[] filesSelected = this.fc.getSelectedFiles();
				for (int i = 0; i < filesSelected.length; i++) {
					// Duplicates are judged by File.equals, which compares paths, so the same file
					// reached by two different paths is added twice.
					if (!this.files.contains(filesSelected[i])) {
						this.files.add(filesSelected[i]);
					}
				}
			}

			// Make sure proper file name and list are shown
			this.fileList.setListData(this.files);
			break;
		case 1:
			// Add Folder button was clicked
			this.fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			this.fc.setMultiSelectionEnabled(true);
			int directoryReturnVal = this.fc.showOpenDialog(this.frame);

			if (directoryReturnVal == JFileChooser.APPROVE_OPTION) {
				final File[] directoriesSelected = this.fc.getSelectedFiles();
				for (int i = 0; i < directoriesSelected.length; i++) {
					final File[] filesFromFolder = directoriesSelected[i]
							.listFiles();
					for (int j = 0; j < filesFromFolder.length; j++) {
						// Only plain, non-hidden files directly inside each chosen folder are
						// added; subfolders are not searched.
						if (!filesFromFolder[j].isDirectory()
								&& !filesFromFolder[j].isHidden()
								&& !this.files.contains(filesFromFolder[j])) {
							this.files.add(filesFromFolder[j]);
						}
					}
				}
			}

			// Make sure proper file name and list are shown
			this.fileList.setListData(this.files);
			break;
		case 2:
			// Remove button was clicked
			final Object[] filesToRemove = this.fileList.getSelectedValues();
			for (int i = 0; i < filesToRemove.length; i++) {
				this.files.remove(filesToRemove[i]);
			}

			// Make sure proper file name and list are shown
			this.fileList.setListData(this.files);
			break;
		case 3:
			// Clear button was clicked
			this.files.removeAllElements();

			// Make sure proper file name and list are shown
			this.fileList.setListData(this.files);
			break;
		case 4:
			// Run button was clicked

			// Get the output folder specified, if any
			this.outputFolderString = this.outputFolderTF.getText();

			// Check if anything was provided
			if (this.files.size() == 0) {
				JOptionPane.showMessageDialog(this.frame,
						"Please provide atleast one file to process.",
						"Error", JOptionPane.ERROR_MESSAGE);
				return;
			} else if (this.outputFolderString.equals("")) {
				JOptionPane.showMessageDialog(this.frame,
						"Please provide an output folder.", "Error",
						JOptionPane.ERROR_MESSAGE);
				return;
			}

			// Initialise collections
			this.selectedTesters = new TreeSet<Tester<? extends TesterOptions>>();
			this.selectedOutputters = new TreeSet<Outputter>();

			// List of processors
			for (final Object tester : this.testersList.getSelectedValues()) {
				this.selectedTesters.add((Tester<? extends TesterOptions>) tester);
			}

			// List of outputters
			for (final Object outputter : this.outputtersList
					.getSelectedValues()) {
				this.selectedOutputters.add((Outputter) outputter);
			}

			// Check if any options were selected
			if (this.selectedTesters.isEmpty()) {
				JOptionPane.showMessageDialog(this.frame,
						"You must select atleast one processor.", "Error",
						JOptionPane.ERROR_MESSAGE);
				return;
			} else if (this.selectedOutputters.isEmpty()) {
				JOptionPane.showMessageDialog(this.frame,
						"You must select atleast one outputter.", "Error",
						JOptionPane.ERROR_MESSAGE);
				return;
			}

			// Create the thread runnable
			final Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// Configure the global for progress display
						UserInterface.this.vardGlobal.lockFinishProgress();
						UserInterface.this.vardGlobal
								.startIndeterminateProgress();
						UserInterface.this.vardGlobal
								.writeProgressMessage("Inputting");

						// Process the Java files and build the relevant data
						// structures
						UserInterface.this.processInput();

						// Only continue if the user hasn't cancelled
						if (UserInterface.this.displayOptions()) {
							// Process the java files with the selected
							// processors
							// using the selected options
							UserInterface.this
									.vardGlobal
									.startIndeterminateProgress();
							UserInterface.this.vardGlobal
									.writeProgressMessage("Processing");
							UserInterface.this.processTesters();

							// Output the specified files using the specified
							// outputters
							UserInterface.this
									.vardGlobal
									.startIndeterminateProgress();
							UserInterface.this.vardGlobal
									.writeProgressMessage("Outputting");
							UserInterface.this.processOutput();
						}

						// Unlock and finish the progress display
						UserInterface.this.vardGlobal.unlockFinishProgress();
						UserInterface.this.vardGlobal.finishProgress();
					} catch (final IOException ex) {
						UserInterface.this.vardGlobal.showException(
								"Error occurred", ex);
					}
				}
			});

			// Start the thread
			thread.start();
			break;
		case 5:
			// Quit button was clicked
			System.exit(0);
			break;
		case 6:
			// Browse button was clicked
			this.fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			this.fc.setMultiSelectionEnabled(false);
			int saveReturnVal = this.fc.showSaveDialog(this.frame);

			if (saveReturnVal == JFileChooser.APPROVE_OPTION) {
				this.outputFolder = this.fc.getSelectedFile();
				this.outputFolderTF.setText(this.outputFolder.toString());
			}
			break;
		}
	}

	/**
	 * Displays the options of each selected tester and outputter that has
	 * any; returns false if the user cancelled.
	 */
	private boolean displayOptions() {
		// For each selected processor that requires some options, display a
		// panel
		for (final Tester<? extends TesterOptions> tester : this.selectedTesters) {
			// Options are rebuilt on every run from the current inputter, so they can differ
			// between runs.
			tester.createOptions(this.selectedInputter);
			if (tester.getOptions().size() > 0) {
				final OptionsPanel optPanel = new OptionsPanel(1000, tester
						.getOptions());

				// Display the panel to the user
				final int option = JOptionPane.showConfirmDialog(this.frame,
						optPanel, tester.getName(),
						JOptionPane.OK_CANCEL_OPTION,
						JOptionPane.QUESTION_MESSAGE);
				// Only CANCEL_OPTION aborts the run. Closing the dialog returns CLOSED_OPTION, so
				// the options are applied and the run continues.
				if (option == JOptionPane.CANCEL_OPTION) {
					return false;
				}

				// Ensure that the option values are persisted
				optPanel.setAllOptions();
			}
		}

		// For each selected outputter that requires some options, display a
		// panel
		for (final Outputter outputter : this.selectedOutputters) {
			if (outputter.getOptions().size() > 0) {
				final OptionsPanel optPanel = new OptionsPanel(100, outputter
						.getOptions());

				// Display the panel to the user
				final int option = JOptionPane.showConfirmDialog(this.frame,
						optPanel, outputter.getName(),
						JOptionPane.OK_CANCEL_OPTION,
						JOptionPane.QUESTION_MESSAGE);
				if (option == JOptionPane.CANCEL_OPTION) {
					return false;
				}

				// Ensure that the option values are persisted
				optPanel.setAllOptions();
			}
		}

		// The options displaying was successful
		return true;
	}

	/**
	 * @throws IOException
	 */
	private void processInput() throws IOException {
		// Process the provided Java files and build the system model
		this.selectedInputter = (Inputter) this.inputterChooser
				.getSelectedItem();
		testbed.Globals.selectedInputter = this.selectedInputter;
		// The inputter is read from the combo box when the run starts, on the worker thread.
		this.selectedInputter.initialize(this.files);
		this.selectedInputter.parse();
	}

	private void processTesters() {
		// Testers run in TreeSet order, and each is initialised just before it tests.
		for (final Tester<? extends TesterOptions> tester : this.selectedTesters) {
			tester.initialize();
			tester.test(this.selectedInputter);
		}
	}

	/**
	 * @throws IOException
	 */
	private void processOutput() throws IOException {
		// Create a timestamped output folder
		Calendar now = Calendar.getInstance();
		// Calendar.MONTH is zero-based, hence the +1. Fields are not zero-padded, so folder names
		// do not sort in time order as text, and two runs in the same second use the same folder.
		final String date = now.get(Calendar.YEAR) + "-"
				+ (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.DATE) + " "
				+ now.get(Calendar.HOUR_OF_DAY) + "h" + now.get(Calendar.MINUTE)
				+ "m" + now.get(Calendar.SECOND) + "s";
		File folder = new File(this.outputFolderString + "/" + date);
		// mkdirs also creates any missing parent folders of the typed output path.
		folder.mkdirs();

		// Do the output
		for (final Outputter outputter : this.selectedOutputters) {
			// Every outputter gets the same inputter, all selected testers and the one timestamped
			// folder.
			outputter.initialize(this.selectedInputter, this.selectedTesters,
					folder);
			outputter.output();
		}
	}

	/**
	 * Quit (index 5) is not in this list, so it stays usable while a run has the other controls
	 * disabled.
	 */
	private void setButtonsEnabled(final boolean enabled) {
		this.buttons[0].setEnabled(enabled);
		this.buttons[1].setEnabled(enabled);
		this.buttons[2].setEnabled(enabled);
		this.buttons[3].setEnabled(enabled);
		this.buttons[4].setEnabled(enabled);
		this.buttons[6].setEnabled(enabled);
		this.outputFolderTF.setEditable(enabled);
		this.inputterChooser.setEnabled(enabled);
		this.testersList.setEnabled(enabled);
		this.outputtersList.setEnabled(enabled);
		this.fileList.setEnabled(enabled);
	}

	@Override
	public void setProgressCurrent(final int current) {
		this.progressBar.setValue(current);
	}

	@Override
	public void terminateProgressDisplay() {
	}

	/**
	 * Disabling the controls here and re-enabling them in finishProgress keeps the inputs from
	 * changing during a run.
	 */
	@Override
	public void startIndeterminateProgress() {
		this.progressBar.setIndeterminate(true);
		setButtonsEnabled(false);
	}

	@Override
	public void startProgress(final int total) {
		// After this call, values passed to setProgressCurrent are measured against total as the
		// full bar.
		this.progressBar.setIndeterminate(false);
		this.progressBar.setMaximum(total);
		setButtonsEnabled(false);
	}

	@Override
	public void finishProgress() {
		this.progressBar.setIndeterminate(false);
		setButtonsEnabled(true);
	}

	@Override
	public void writeProgressMessage(final String message) {
		UserInterface.progressLabel.setText(message);
	}

	@Override
	public void showException(final String message, final Throwable exception) {
		JOptionPane.showMessageDialog(this.frame,
				message + "\n\n" + exception.getMessage(), "Error",
				JOptionPane.ERROR_MESSAGE);
	}

	@Override
	public void showError(final String message) {
		JOptionPane.showMessageDialog(this.frame, message, "Error",
				JOptionPane.ERROR_MESSAGE);
	}

}
