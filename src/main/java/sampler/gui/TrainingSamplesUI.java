package sampler.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ComboBoxEditor;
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
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.TransferHandler;
import javax.swing.UIManager;

import gui.ErrorDisplay;
import model.Globals;
import model.Setup;
import sampler.Sampler;
import testbed.gui.SpringUtilities;

public class TrainingSamplesUI implements ActionListener {
    
    /**
     * The size of the screen, obtained here so the window can appear in the
     * centre.  This is static as it should only need to be calculated once,
     * and can used across the whole class.
     */
    final static Dimension SCREEN_SIZE = Toolkit.getDefaultToolkit().getScreenSize();
    
    /**
     * Fields used through-out the GUI.
     */
    private JButton[] buttons = {
            new JButton("Add file(s)"),
            new JButton("Add folder(s)"),
            new JButton("Remove selected file(s)"),
            new JButton("Clear list"),
            new JButton("Process listed file(s)"),
            new JButton("Exit"),
            new JButton("Browse"),
            new JButton("Browse")
    };
    
    private JList                           fileList;
    private TreeSet<File>                   files;
    private JScrollPane                     fileListSP;
    private JTextField                      outputFolderTF;
    private JProgressBar                    progressBar;
    private static JLabel                   progressLabel;
    private JFileChooser                    fc;
    private JFileChooser                    setupFC;
    private JFrame                          frame;
    private JTextField                      sampleSizeTF;
    private JTextField                      minContributionTF;
    private JTextField                      maxContributionTF;
    private JTextField                      toleranceTF;
    
    private File                            outputFolder;
    
    boolean                                 inputFinished = false;
    boolean                                 filesFinished = false;
    
    private int                             fileCounter = 0;
    
    private Timer                           fileTimer;
    private String                          outputFolderString;
    
    private JComboBox                       setupComboBox;
    
    private static Globals                  global;
    
    /**
     * Constructor - initialises the list of files needing to be processed and
     * gets the single instance of the Globals singleton.
     */
    private TrainingSamplesUI() {
        // A TreeSet keeps the files sorted and free of duplicates, which getCommonFolderString()
        // relies on.
        files = new TreeSet<File>();
        global = Globals.getInstance();
        // Errors reported through the globals are shown in a dialog.
        global.setErrorMessageHandler(ErrorDisplay.getInstance());
    }
    
    /**
     * Creates the GUI for the program.
     */
    private void createGUI() {
        
        // Setup panel
        JPanel setupPanel = new JPanel(new BorderLayout());
        setupPanel.setBorder(BorderFactory.createTitledBorder("Setup"));
        Vector<String> previousSetups = new Vector<String>();
        try {
            previousSetups = Setup.getPreviousSetupsList();
        } catch (IOException e) {
            global.showException("Error occurred collecting list of previous setups", e);
            // If the previous setups cannot be read, no window is built or shown.
            return;
        }
        setupComboBox = new JComboBox<String>(previousSetups);
        setupComboBox.setEditable(true);
        // Drops are taken both on the panel and on the editor field, so a folder can be dropped
        // anywhere in the Setup area.
        setupPanel.setTransferHandler(new SetupFolderTransferHandler());
        
        // Setup the combo box editor
        final JTextField comboBoxTF = new JTextField(20);
        comboBoxTF.setTransferHandler(new SetupFolderTransferHandler());
        comboBoxTF.setEditable(false);
        // The editor's text field is not editable, so a setup comes only from the list, a drop or
        // the Browse button. getItem() returns whatever text the field holds.
        setupComboBox.setEditor(new ComboBoxEditor() {
            @Override
            public void addActionListener(ActionListener listener) {
                comboBoxTF.addActionListener(listener);
            }

            @Override
            public Component getEditorComponent() {
                return comboBoxTF;
            }

            @Override
            public Object getItem() {
                return comboBoxTF.getText();
            }

            @Override
            public void removeActionListener(ActionListener listener) {
                comboBoxTF.removeActionListener(listener);
            }

            @Override
            public void selectAll() {
                comboBoxTF.selectAll();
            }

            @Override
            public void setItem(Object item) {
                // This calls toString() on the item, so a null item would throw here.
                comboBoxTF.setText(item.toString());
            }
        });
        setupPanel.add(setupComboBox, BorderLayout.CENTER);
        // buttons[7] is the Browse button for the setup folder, and buttons[6] is the one for the
        // output folder. Indexes 0 to 3 act on the input list, 4 processes and 5 exits.
        setupPanel.add(buttons[7], BorderLayout.EAST);
        
        // Chooser for the setup folder
        setupFC = new JFileChooser();
        setupFC.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        setupFC.setMultiSelectionEnabled(false);
        // The setup chooser opens in the working directory of the program.
        setupFC.setCurrentDirectory(new File(System.getProperty("user.dir")));
        
        // Input file chooser
        fc = new JFileChooser();
        
        //Create a scrollable list with a vertical scroll bar.  The list
        //contains a list of files that will be processed
        fileList = new JList(files.toArray());
        fileList.setVisibleRowCount(10);
        fileList.setTransferHandler(new AddTransferHandler());
        // With no horizontal bar, long paths are cut off at the right edge.
        fileListSP = new JScrollPane(
                fileList,
                JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                JScrollPane.HORIZONTAL_SCROLLBAR_NEVER
        );
        fileListSP.setAlignmentX(Component.LEFT_ALIGNMENT);
        
        //register an event listener for all the buttons
        for (JButton button : buttons) {
            button.addActionListener(this);
        }
        
        //Add panel for the buttons that effect the input file list
        JPanel inputButtonsPanel = new JPanel(new GridLayout(6, 1));
        for (int i = 0; i < 4; i++) {
            inputButtonsPanel.add(buttons[i]);
        }
        inputButtonsPanel.add(Box.createVerticalGlue());
        inputButtonsPanel.add(Box.createVerticalGlue());
        JPanel inputPanel = new JPanel(new BorderLayout());
        inputPanel.setBorder(BorderFactory.createTitledBorder("Input"));
        inputPanel.add(fileListSP, BorderLayout.CENTER);
        inputPanel.add(inputButtonsPanel, BorderLayout.EAST);
        
        // Create option panels panel
        JPanel optionsPanel = new JPanel(new SpringLayout());
        optionsPanel.setBorder(BorderFactory.createTitledBorder("Options"));
        
        // Create sample size panel
        JLabel sampleSizeLabel = new JLabel("Sample Size:", JLabel.TRAILING);
        sampleSizeTF = new JTextField("1000", 5);
        sampleSizeLabel.setLabelFor(sampleSizeTF);
        optionsPanel.add(sampleSizeLabel);
        optionsPanel.add(sampleSizeTF);

        // Create the tolerance panel
        JLabel toleranceLabel = new JLabel("Tolerance:", JLabel.TRAILING);
        toleranceTF = new JTextField("10", 4);
        toleranceLabel.setLabelFor(toleranceTF);
        optionsPanel.add(toleranceLabel);
        optionsPanel.add(toleranceTF);

        // Create the min. contribution panel
        JLabel minContributionLabel = new JLabel("Min. Contribution:", JLabel.TRAILING);
        minContributionTF = new JTextField("10", 4);
        minContributionLabel.setLabelFor(minContributionTF);
        optionsPanel.add(minContributionLabel);
        optionsPanel.add(minContributionTF);

        // Create the max. contribution panel
        JLabel maxContributionLabel = new JLabel("Max. Contribution:", JLabel.TRAILING);
        maxContributionTF = new JTextField("100", 4);
        maxContributionLabel.setLabelFor(maxContributionTF);
        optionsPanel.add(maxContributionLabel);
        optionsPanel.add(maxContributionTF);
        
        // The four label and field pairs make 8 components laid out as 2 rows of 4, so adding an
        // option means changing the row or column count.
        SpringUtilities.makeCompactGrid(optionsPanel, 2, 4, 6, 6, 6, 6);
        
        //Add text (text field) for output folder
        JPanel outputFilePanel = new JPanel(new SpringLayout());
        JLabel folderLabel = new JLabel("Output Folder:", JLabel.TRAILING);
        outputFilePanel.add(folderLabel);
        outputFolderTF = new JTextField(20);
        outputFolderTF.setTransferHandler(new FolderTransferHandler());
        folderLabel.setLabelFor(outputFolderTF);
        outputFilePanel.add(outputFolderTF);
        outputFilePanel.add(buttons[6]);
        // The label, field and Browse button fill one row of 3 cells.
        SpringUtilities.makeCompactGrid(outputFilePanel, 1, 3, 6, 6, 6, 6);
        
        //Add buttons for the buttons that affect the whole process
        JPanel bottomButtons = new JPanel(new GridLayout(1,2));
        bottomButtons.add(buttons[4]);
        bottomButtons.add(buttons[5]);
        
        //Create the panel for the progress bar and label
        progressLabel = new JLabel("");
        progressBar = new JProgressBar(JProgressBar.HORIZONTAL);
        JPanel progressPanel = new JPanel(new GridLayout(2, 1));
        progressPanel.setBorder(BorderFactory.createTitledBorder("Progress"));
        progressPanel.add(progressLabel);
        progressPanel.add(progressBar);
        
        //Put the progress panel and bottom buttons in another panel
        JPanel bottomPanel = new JPanel(new BorderLayout());
        bottomPanel.add(progressPanel, BorderLayout.CENTER);
        bottomPanel.add(bottomButtons, BorderLayout.SOUTH);
        
        // Add the top panel
        JPanel topPanel = new JPanel(new BorderLayout());
        topPanel.add(setupPanel, BorderLayout.NORTH);
        topPanel.add(inputPanel, BorderLayout.CENTER);
        topPanel.add(optionsPanel, BorderLayout.SOUTH);
        
        //Create and and show the main window
        frame = new JFrame("Text Sampler");
        frame.getContentPane().add(topPanel, BorderLayout.NORTH);
        frame.getContentPane().add(outputFilePanel, BorderLayout.CENTER);
        frame.getContentPane().add(bottomPanel, BorderLayout.SOUTH);
        // Closing the window ends the whole program, not just this frame.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // pack() must come first so the frame size is known before centring.
        frame.pack();
        // For example, on a 1920 by 1080 screen a 600 by 400 frame is placed at (660, 340).
        frame.setLocation(
                (int)SCREEN_SIZE.getWidth()/2-frame.getWidth()/2, 
                (int)SCREEN_SIZE.getHeight()/2-frame.getHeight()/2
        );
        frame.setResizable(false);
        frame.setVisible(true);
    }

    /**
     * Entry point into the program.  First the system look and feel is set,
     * and then the GUI class is initialised and createGUI is called to create
     * the GUI components.
     * 
     * @param args      any command-line parameters passed in
     */
    public static void main(String[] args) {
        try {
            // If the system look and feel fails, the error is shown and the default look and feel
            // is kept.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch(Exception ex) {
            JOptionPane.showMessageDialog(
                null,
                "Error occurred setting look and feel.\n\n"+ ex.getMessage(),
                "Error",
                JOptionPane.ERROR_MESSAGE
            );
        }
        TrainingSamplesUI ui = new TrainingSamplesUI();
        ui.createGUI();
    }
    
    /**
     * Button handler.  The buttons are told apart by their index in buttons.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == buttons[0]) {
            fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
            fc.setMultiSelectionEnabled(true);
            if (fc.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION) {
                for (File file : fc.getSelectedFiles())
                    files.add(file);
                fileList.setListData(files.toArray());
            }
        } else if (e.getSource() == buttons[1]) {
            fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            fc.setMultiSelectionEnabled(true);
            if (fc.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION) {
                for (File folder : fc.getSelectedFiles())
                    walkFolder(files, folder);
                fileList.setListData(files.toArray());
            }
        } else if (e.getSource() == buttons[2]) {
            for (Object selected : fileList.getSelectedValuesList())
                files.remove(selected);
            fileList.setListData(files.toArray());
        } else if (e.getSource() == buttons[3]) {
            files.clear();
            fileList.setListData(files.toArray());
        } else if (e.getSource() == buttons[4]) {
            // Everything is checked before anything runs.
            if (files.isEmpty()) {
                displayError("There are no files in the list to process.");
                return;
            }
            if (outputFolderTF.getText().trim().isEmpty()) {
                displayError("Choose an output folder.");
                return;
            }
            final Object setupItem = setupComboBox.getSelectedItem();
            if (setupItem == null || setupItem.toString().trim().isEmpty()) {
                displayError("Choose a setup folder.");
                return;
            }
            final int sampleSize, tolerance, minContribution, maxContribution;
            try {
                sampleSize = Integer.parseInt(sampleSizeTF.getText().trim());
                tolerance = Integer.parseInt(toleranceTF.getText().trim());
                minContribution = Integer.parseInt(minContributionTF.getText().trim());
                maxContribution = Integer.parseInt(maxContributionTF.getText().trim());
                if (sampleSize < 0 || tolerance < 0 || minContribution < 0 || maxContribution < 0)
                    throw new NumberFormatException();
            } catch (NumberFormatException ex) {
                displayError("The sample size, tolerance and min. and max. contribution must be whole numbers.");
                return;
            }
            final File setupFolder = new File(setupItem.toString().trim());
            outputFolder = new File(outputFolderTF.getText().trim());
            // A copy, as drops on the list are still taken while processing.
            final TreeSet<File> toProcess = new TreeSet<File>(files);
            writeMessage("Sampling the files under " + getCommonFolderString());
            new Thread() {
                @Override
                public void run() {
                    try {
                        Setup setup = new Setup();
                        setup.readFromFolder(setupFolder);
                        new Sampler().buildSamplesAllInOne(toProcess, outputFolder, sampleSize, tolerance,
                                minContribution, maxContribution, setup);
                        Setup.addToPreviousSetupsList(setupFolder);
                    } catch (Exception ex) {
                        showException("Error occurred processing the files", ex);
                    } finally {
                        finishMessages();
                    }
                }
            }.start();
        } else if (e.getSource() == buttons[5]) {
            System.exit(0);
        } else if (e.getSource() == buttons[6]) {
            fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            fc.setMultiSelectionEnabled(false);
            if (fc.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION)
                outputFolderTF.setText(fc.getSelectedFile().getAbsolutePath());
        } else if (e.getSource() == buttons[7]) {
            if (setupFC.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION)
                setupComboBox.setSelectedItem(Setup.getListStringFromFolder(setupFC.getSelectedFile()));
        }
    }
    
    /**
     * Enables or disables the buttons on the GUI, for use when the process is
     * running and the user should be prevented from messing around with stuff.
     * @param enabled   whether the buttons and output folder field are usable
     */
    private void setButtonsEnabled(boolean enabled) {
        // Exit (buttons[5]) and the setup Browse button (buttons[7]) are left as they are, so the
        // program can still be closed while processing.
        buttons[0].setEnabled(enabled);
        buttons[1].setEnabled(enabled);
        buttons[2].setEnabled(enabled);
        buttons[3].setEnabled(enabled);
        buttons[4].setEnabled(enabled);
        buttons[6].setEnabled(enabled);
        // Only editing is turned off here, so the output field still shows its text and still
        // takes drops.
        outputFolderTF.setEditable(enabled);
    }
    
    /**
     * Clears the progress message and re-enables the buttons when the process
     * finishes.
     */
    public void finishMessages() {
        progressLabel.setText("");
        setButtonsEnabled(true);
    }
    
    /**
     * Write a message to the label accompanying the progress bar.
     * @param message   the message to show
     */
    public void writeMessage(String message)  {
        // Any progress message also locks the controls until finishMessages() is called.
        setButtonsEnabled(false);
        progressLabel.setText(message);
    }
    
    /**
     * As the name suggests, this displays an error message.
     * @param message   the error message to display
     */
    public void displayError(String message) {
        JOptionPane.showMessageDialog(frame, message, "Error", JOptionPane.ERROR_MESSAGE);
    }
    
    /**
     * Show exceptions that occur during processing in a dialog.  
     * Print the stack trace for the exception for debugging purposes.
     * @param message   extra message to add to the exception
     * @param ex        the exception that has been thrown
     */
    public void showException(String message, Exception ex) {
        JOptionPane.showMessageDialog(
                frame, 
                message + "\n\n" + ex.getMessage(), 
                "Error", 
                JOptionPane.ERROR_MESSAGE
        );
        ex.printStackTrace();
    }

    /**
     * Determine the common root folder based on the files in the list.  The 
     * first file is taken as a starting point and folders are eliminated one
     * by one until all root folders are in common.  The folder path made is 
     * then returned.
     * @return      String representing the common root folder between files
     */
    public String getCommonFolderString() {
        // The set must not be empty, as first() throws on an empty TreeSet. The set is sorted by
        // path, so the start is the parent folder of the lowest path, which is then trimmed one
        // folder at a time until every path starts with it.
        String latest = files.first().getAbsolutePath();
        latest = latest.substring(0, latest.lastIndexOf(File.separator));
        for (File file : files) {
            String currentFileString = file.getAbsolutePath();
            // The folder must be followed by a separator. With /data/a/x.txt and /data/ab/y.txt the
            // start is "/data/a", and the second path trims it to "/data". On Windows, paths on
            // different drives trim down to the drive ("C:"), and the next trim finds no separator
            // and throws.
            while (!currentFileString.startsWith(latest + File.separator)) {
                latest = latest.substring(0, latest.lastIndexOf(File.separator));
            }
        }
        // Every backslash in the result is doubled, so C:\in\texts comes back as C:\\in\\texts.
        // Forward-slash paths are returned unchanged.
        return latest.replace("\\", "\\\\");
    }
    
    /**
     * Walks the folders placing any files in the set along the way.  This is
     * used if a folder is added to the list, in which case all files in the 
     * folder (and sub-folders) need to be added.
     * @param toAddTo   where the files that are encountered get placed
     * @param folder    the top-level folder to begin the walking
     */
    private static void walkFolder(TreeSet<File> toAddTo, File folder) {
        // An unreadable folder lists as null and adds nothing. The recursion goes as deep as the
        // folder tree.
        File[] children = folder.listFiles();
        if (children == null)
            return;
        for (File file : children)
            if (!file.isDirectory()){
                if ((!file.isHidden()) && (!toAddTo.contains(file))){
                    toAddTo.add(file);
                }
            }
            else
                walkFolder(toAddTo, file);
    }
    
    /**
     * For drag and drop, as it's not implemented by default in Swing.
     */
    private class SetupFolderTransferHandler extends TransferHandler {

        /**
	 * For serialisation.
	 */
	private static final long serialVersionUID = -260318740428503951L;

	@Override
        public boolean canImport(TransferSupport info) {
            // we only import FileList
            if (!info.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
                return false;
            }
            return true;
        }
        
        @Override
        public boolean importData(TransferSupport support) {
            // Paste and other non-drop transfers are refused.
            if (!support.isDrop())
                return false;
            
            // Get the fileList that is being dropped
            Transferable t = support.getTransferable();
            List<File> dropped;
            try {
                    dropped = (List<File>) t.getTransferData(DataFlavor.javaFileListFlavor);
            } catch (UnsupportedFlavorException ex) {
                    JOptionPane.showMessageDialog(
                        null, 
                        "Error occurred selecting setup folder.\n\n"+ ex.getMessage(), 
                        "Error", 
                        JOptionPane.ERROR_MESSAGE);
                    return false;
            } catch (IOException ex) {
                    JOptionPane.showMessageDialog(
                        null, 
                        "Error occurred selecting setup folder.\n\n"+ ex.getMessage(), 
                        "Error", 
                        JOptionPane.ERROR_MESSAGE
                    );
                    return false;
            }
            if (dropped.isEmpty())
                return false;
            // Only the first dropped item is used. A dropped file stands for the folder that holds
            // it.
            File folder = dropped.get(0);
            if (!folder.isDirectory())
                folder = folder.getParentFile();
            setupComboBox.setSelectedItem(Setup.getListStringFromFolder(folder));
            return true;
        }
    }
    
    /**
     * For drag and drop, as it's not implemented by default in Swing.
     */
    private class AddTransferHandler extends TransferHandler {

        /**
	 * For serialisation.
	 */
	private static final long serialVersionUID = -3375927171804520959L;

	@Override
        public boolean canImport(TransferSupport info) {
            // we only import FileList
            if (!info.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
                return false;
            }
            return true;
        }
        
        @Override
        public boolean importData(TransferSupport info) {
            // Paste and other non-drop transfers are refused.
            if (!info.isDrop())
                return false;
            
            // Get the fileList that is being dropped
            Transferable t = info.getTransferable();
            List<File> filesAdded;
            try {
                    // This cast is unchecked, but the file list flavour delivers a List of File
                    // objects.
                    filesAdded = (List<File>) t.getTransferData(DataFlavor.javaFileListFlavor);
            } catch (UnsupportedFlavorException ex) {
                    JOptionPane.showMessageDialog(
                        null, 
                        "Error occurred selecting output folder.\n\n"+ ex.getMessage(), 
                        "Error", 
                        JOptionPane.ERROR_MESSAGE);
                    return false;
            } catch (IOException ex) {
                    JOptionPane.showMessageDialog(
                        null, 
                        "Error occurred selecting output folder.\n\n"+ ex.getMessage(), 
                        "Error", 
                        JOptionPane.ERROR_MESSAGE
                    );
                    return false;
            }
            if (filesAdded.isEmpty())
                return false;
            // The folder walk runs on its own thread so the drop returns at once. True is returned
            // before any files are added, and the files join the list on the event thread only
            // when the walk ends.
            new Thread() {
                @Override
                public void run() {
                    final TreeSet<File> walked = new TreeSet<File>();
                    for (File file : filesAdded) {
                        // Dropped folders add every non-hidden file beneath them, while dropped
                        // files are added even if hidden. The TreeSet drops duplicates and keeps
                        // the list in path order.
                        if (file.isDirectory())
                            walkFolder(walked, file);
                        else
                            walked.add(file);
                    }
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            files.addAll(walked);
                            fileList.setListData(files.toArray());
                        }
                    });
                }
            }.start();
            return true;
        }
    }
    
    /**
     * For drag and drop, as it's not implemented by default in Swing.
     */
    private class FolderTransferHandler extends TransferHandler {

        /**
	 * For serialisation.
	 */
	private static final long serialVersionUID = -260318740428503951L;

	@Override
        public boolean canImport(TransferSupport info) {
            // we only import FileList
            if (!info.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
                return false;
            }
            return true;
        }
        
        @Override
        public boolean importData(TransferSupport info) {
            // Paste and other non-drop transfers are refused.
            if (!info.isDrop())
                return false;
            
            // Get the fileList that is being dropped
            Transferable t = info.getTransferable();
            List<File> files;
            try {
                    files = (List<File>) t.getTransferData(DataFlavor.javaFileListFlavor);
            } catch (UnsupportedFlavorException ex) {
                    JOptionPane.showMessageDialog(
                        null, 
                        "Error occurred selecting output folder.\n\n"+ ex.getMessage(), 
                        "Error", 
                        JOptionPane.ERROR_MESSAGE);
                    return false;
            } catch (IOException ex) {
                    JOptionPane.showMessageDialog(
                        null, 
                        "Error occurred selecting output folder.\n\n"+ ex.getMessage(), 
                        "Error", 
                        JOptionPane.ERROR_MESSAGE
                    );
                    return false;
            }
            if (files.isEmpty())
                return false;
            // Only the first dropped item is used. A dropped file stands for the folder that holds
            // it.
            File folder = files.get(0);
            if (!folder.isDirectory())
                folder = folder.getParentFile();
            outputFolderTF.setText(folder.getAbsolutePath());
            return true;
        }
    }
}
