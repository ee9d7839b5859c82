package model.doc;

/**
 * An edit that cannot be carried out on the document as it stands.
 */
public class CannotExecuteException extends Exception {

	private static final long serialVersionUID = 1L;

	public CannotExecuteException(String message) {
		super(message);
	}

}
