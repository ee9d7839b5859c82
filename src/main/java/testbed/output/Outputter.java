package testbed.output;

import java.io.File;
import java.io.IOException;
import java.util.Collection;

import testbed.input.Inputter;
import testbed.options.Option;
import testbed.testing.Tester;
import testbed.testing.TesterOptions;

/**
 * Writes the results of the testers of a run into a folder.
 */
public interface Outputter extends Comparable<Outputter> {

	public String getName();

	/**
	 * The options to show the user before the run; empty for none.
	 */
	public Collection<Option<?>> getOptions();

	public void initialize(Inputter inputter, Collection<Tester<? extends TesterOptions>> testers, File folder);

	public void output() throws IOException;

}
