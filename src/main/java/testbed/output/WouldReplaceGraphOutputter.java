package testbed.output;

import java.io.IOException;

import testbed.testing.TesterOptions;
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
		DataMethod[] methods = {new DataMethod(){
			@Override
			public String getHeader()
			{
				return "Would Replace";
			}
			@Override
			public double getTokens(TesterScores<? extends TesterOptions> scores)
			{
				return scores.getWouldBeTokensPercentage();
			}
			@Override
			public double getTypes(TesterScores<? extends TesterOptions> scores)
			{
				return scores.getWouldBeTypesPercentage();
			}
		}};
		createDatFile(methods);
		createPltFiles("Would Replace % -");
	}
}
