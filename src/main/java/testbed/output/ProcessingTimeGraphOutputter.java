package testbed.output;

import java.io.IOException;

import testbed.testing.TesterScores;

public class ProcessingTimeGraphOutputter extends AbstractGraphOutputter implements Outputter
{
	@Override
	public String getName()
	{
		return "Processing Time Graph";
	}

	/**
	 * Writes into its own subfolder, with one column of average processing times, in milliseconds, per line
	 * combination.
	 */
	@Override
	public void output() throws IOException
	{
		setupFolderWithName();
		createDatFile(new DataMethod[] {dataMethod("Average Processing Time", TesterScores::getTypesAverageProcessingTime, TesterScores::getTokensAverageProcessingTime)});
		createPltFiles("Processing Time (ms) -");
	}
}
