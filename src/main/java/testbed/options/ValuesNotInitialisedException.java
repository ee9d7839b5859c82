/*
 * Unchecked error for an option used before it has values, as in SampleOption.nextFile.
 */
package testbed.options;

public class ValuesNotInitialisedException extends RuntimeException
{
	private static final long serialVersionUID = 1L;
	
	public ValuesNotInitialisedException()
	{
	}
	
	public ValuesNotInitialisedException(String message)
	{
		super(message);
	}
}
