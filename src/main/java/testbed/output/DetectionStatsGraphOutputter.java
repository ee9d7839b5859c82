package testbed.output;

import java.io.IOException;

import testbed.testing.TesterScores;

public class DetectionStatsGraphOutputter extends AbstractGraphOutputter implements Outputter
{
	@Override
	public String getName()
	{
		return "Detection Stats Graph";
	}

	/**
	 * Writes into its own subfolder, with one column of the pairs detected per line combination.
	 */
	@Override
	public void output() throws IOException
	{
		setupFolderWithName();
		createDatFile(new DataMethod[] {dataMethod("Detected", TesterScores::getNumTypes, TesterScores::getNumTokens)});
		createPltFiles("Detected -");
	}
}
