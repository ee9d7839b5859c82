/*
 * Checked exception carrying only a message, which VARD.normaliseFile uses to wrap processing
 * failures.
 */
package milevex;

public class VARDException extends Exception {

	private static final long serialVersionUID = -8259987681215808043L;
	
	public VARDException(String message) {
		super(message);
	}

}
