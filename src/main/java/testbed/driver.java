/*
 * Fills the shared component sets, then starts the user interface.
 */
package testbed;

import testbed.gui.UserInterface;

public class driver
{
	public static void main(String[] args)
	{
		Globals.populate();
		UserInterface.run();
	}
}
