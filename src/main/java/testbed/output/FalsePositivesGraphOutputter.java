package testbed.output;

import java.io.IOException;

import testbed.testing.TesterScores;

public class FalsePositivesGraphOutputter extends AbstractGraphOutputter implements Outputter
{
	@Override
	public String getName()
	{
		return "False Positives Graph";
	}

	/**
	 * Writes into its own subfolder, with one column of average false positives per line combination.
	 */
	@Override
	public void output() throws IOException
	{
		setupFolderWithName();
		createDatFile(new DataMethod[] {dataMethod("Average False Positives", TesterScores::getTypesAverageFalsePositives, TesterScores::getTokensAverageFalsePositives)});
		createPltFiles("False Positives -");
	}
}
