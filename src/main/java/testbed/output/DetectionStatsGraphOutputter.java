/*
 * Graphs detection counts: one DataMethod column hands AbstractGraphOutputter the raw counts of
 * detected pairs from each TesterScores, taken once as types and once as tokens.
 */
package testbed.output;

import java.io.IOException;

import testbed.testing.TesterOptions;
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
		// Comes first, as the data and plot files written next go into this subfolder.
		setupFolderWithName();
		DataMethod[] methods = {new DataMethod(){
			@Override
			public String getHeader()
			{
				return "Detected";
			}
			@Override
			public double getTokens(TesterScores<? extends TesterOptions> scores)
			{
				return scores.getNumTokens();
			}
			@Override
			public double getTypes(TesterScores<? extends TesterOptions> scores)
			{
				return scores.getNumTypes();
			}
		}};
		createDatFile(methods);
		createPltFiles("Detected -");
	}
}
