package testbed.output;

import java.io.IOException;

import testbed.testing.TesterScores;

public class PrecisionGraphOutputter extends AbstractGraphOutputter implements Outputter
{
	@Override
	public String getName()
	{
		return "Precision Graph";
	}

	/**
	 * Writes into its own subfolder, with one precision column per line combination.
	 */
	@Override
	public void output() throws IOException
	{
		setupFolderWithName();
		createDatFile(new DataMethod[] {dataMethod("Precision", TesterScores::getTypesPrecision, TesterScores::getTokensPrecision)});
		createPltFiles("Precision % -");
	}
}
