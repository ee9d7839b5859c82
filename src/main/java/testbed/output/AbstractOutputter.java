/*
 * Shared base for outputters. initialize stores the input source, the testers and the output
 * folder, and subclasses add their user-facing options to the options list. Outputters print and
 * sort by their name.
 */
package testbed.output;

import java.io.File;
import java.util.Collection;
import java.util.Vector;

import model.Globals;

import testbed.input.Inputter;
import testbed.options.Option;
import testbed.testing.Tester;
import testbed.testing.TesterOptions;

public abstract class AbstractOutputter implements Outputter
{
	protected Inputter inputter;
	protected Collection<Tester<? extends TesterOptions>> testers;
	protected File folder;
	protected Collection<Option<?>> options = new Vector<Option<?>>();
	
	protected Globals global = Globals.getInstance();
	
	public void initialize(Inputter inputter, Collection<Tester<? extends TesterOptions>> testers, File folder)
	{
		this.inputter = inputter;
		this.testers = testers;
		this.folder = folder;
	}
	
	protected void setupFolderWithName()
	{
		// Each call appends the name again, so the folder nests one level deeper per call on the
		// same instance.
		folder = new File(folder.getAbsolutePath() + "/" + getName());
		folder.mkdirs();
	}
	
	public String toString()
	{
		return getName();
	}

	public int compareTo(Outputter arg)
	{
		// Orders outputters alphabetically by name, matching toString.
		return this.getName().compareTo(arg.getName());
	}
	
	public Collection<Option<?>> getOptions()
	{
		return options;
	}
}
