package model;

/**
 * Shows errors to the user.
 */
public interface ErrorMessageHandler {

	public void showException(String message, Throwable e);

	public void showError(String message);

}
