package testbed.output;

import java.io.IOException;

import testbed.testing.TesterScores;

public class WouldReplaceGraphOutputter extends AbstractGraphOutputter implements Outputter
{
	@Override
	public String getName()
	{
		return "Would Replace Graph";
	}

	/**
	 * Writes into its own subfolder, with one column of the percentage that would be replaced per line
	 * combination.
	 */
	@Override
	public void output() throws IOException
	{
		setupFolderWithName();
		createDatFile(new DataMethod[] {dataMethod("Would Replace", TesterScores::getWouldBeTypesPercentage, TesterScores::getWouldBeTokensPercentage)});
		createPltFiles("Would Replace % -");
	}
}
