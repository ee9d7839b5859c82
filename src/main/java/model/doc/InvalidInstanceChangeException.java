package model.doc;

/**
 * A change of a word instance to a kind it cannot take.
 */
public class InvalidInstanceChangeException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidInstanceChangeException(String message) {
		super(message);
	}

}
