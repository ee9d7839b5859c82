package testbed.output;

import java.io.IOException;

import testbed.testing.TesterScores;

public class RecallGraphOutputter extends AbstractGraphOutputter implements Outputter
{
	@Override
	public String getName()
	{
		return "Recall Graph";
	}

	/**
	 * Writes into its own subfolder, with one recall column per line combination.
	 */
	@Override
	public void output() throws IOException
	{
		setupFolderWithName();
		createDatFile(new DataMethod[] {dataMethod("Recall", TesterScores::getTypesRecall, TesterScores::getTokensRecall)});
		createPltFiles("Recall % -");
	}
}
