/*
 * A lazily created single instance that reports problems to the user in modal Swing dialogs,
 * adding the exception's own message to error reports.
 */
package gui;

import javax.swing.JOptionPane;

import model.ErrorMessageHandler;

public class ErrorDisplay implements ErrorMessageHandler {
	
	private static ErrorDisplay _instance = null;
	
	protected ErrorDisplay() {
	}
	
	public static ErrorDisplay getInstance() {
		if (_instance == null)
			_instance = new ErrorDisplay();
		return _instance;
	}

	public void showException(String message, Throwable e) {
		// With a null parent the dialog is not tied to any window and blocks until dismissed.
		JOptionPane.showMessageDialog(null, message + "\n\n" + e.getMessage() + "\n\nPlease report this bug at www.bugreports.example/vard2/bugs.php",
										"Error", JOptionPane.ERROR_MESSAGE);
	}

	public void showError(String message) {
		JOptionPane.showMessageDialog(null, message);
	}

}
