/*
 * Graphs false positives by handing AbstractGraphOutputter a single DataMethod whose type and
 * token values are the average false positives held in each TesterScores.
 */
package testbed.output;

import java.io.IOException;

import testbed.testing.TesterOptions;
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
		// A single DataMethod gives a single value column; its token and type getters let the same
		// column be filled for either measure.
		DataMethod[] methods = {new DataMethod(){
			@Override
			public String getHeader()
			{
				return "Average False Positives";
			}
			@Override
			public double getTokens(TesterScores<? extends TesterOptions> scores)
			{
				return scores.getTokensAverageFalsePositives();
			}
			@Override
			public double getTypes(TesterScores<? extends TesterOptions> scores)
			{
				return scores.getTypesAverageFalsePositives();
			}
		}};
		createDatFile(methods);
		createPltFiles("False Positives -");
	}
}
