/*
 * Produces graphs of average scores. It creates a folder named after the outputter and supplies
 * one data method reading the types and tokens averages. It writes the data files, then the plot
 * scripts, with the y axis labelled "Score - Types" or "Score - Tokens".
 */
package testbed.output;

import java.io.IOException;

import testbed.testing.TesterOptions;
import testbed.testing.TesterScores;

public class AverageScoreGraphOutputter extends AbstractGraphOutputter implements Outputter
{
	@Override
	public String getName()
	{
		return "Average Score Graph";
	}

	@Override
	public void output() throws IOException
	{
		setupFolderWithName();
		DataMethod[] methods = {new DataMethod(){
			@Override
			public String getHeader()
			{
				return "Average Score";
			}
			@Override
			public double getTokens(TesterScores<? extends TesterOptions> scores)
			{
				return scores.getTokensAverageScore();
			}
			@Override
			public double getTypes(TesterScores<? extends TesterOptions> scores)
			{
				return scores.getTypesAverageScore();
			}
		}};
		createDatFile(methods);
		createPltFiles("Score -");
	}
}
