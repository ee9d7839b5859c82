/*
 * Graphs recall by handing AbstractGraphOutputter one DataMethod that reads each TesterScores'
 * recall for types and for tokens.
 */
package testbed.output;

import java.io.IOException;

import testbed.testing.TesterOptions;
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
		// Set up before createDatFile, since the files it and createPltFiles write go into this
		// subfolder.
		setupFolderWithName();
		DataMethod[] methods = {new DataMethod(){
			@Override
			public String getHeader()
			{
				return "Recall";
			}
			@Override
			public double getTokens(TesterScores<? extends TesterOptions> scores)
			{
				return scores.getTokensRecall();
			}
			@Override
			public double getTypes(TesterScores<? extends TesterOptions> scores)
			{
				// Types count each distinct pair once, whatever its number of occurrences.
				return scores.getTypesRecall();
			}
		}};
		createDatFile(methods);
		createPltFiles("Recall % -");
	}
}
