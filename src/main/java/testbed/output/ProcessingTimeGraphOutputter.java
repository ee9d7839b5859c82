/*
 * Graphs processing times: one DataMethod hands AbstractGraphOutputter the average time each
 * TesterScores holds per type and per token.
 */
package testbed.output;

import java.io.IOException;

import testbed.testing.TesterOptions;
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
		DataMethod[] methods = {new DataMethod(){
			@Override
			public String getHeader()
			{
				return "Average Processing Time";
			}
			@Override
			public double getTokens(TesterScores<? extends TesterOptions> scores)
			{
				// Milliseconds, as the testers take System.nanoTime() / 1000000.0 as a double, so
				// fractions of a millisecond remain.
				return scores.getTokensAverageProcessingTime();
			}
			@Override
			public double getTypes(TesterScores<? extends TesterOptions> scores)
			{
				return scores.getTypesAverageProcessingTime();
			}
		}};
		createDatFile(methods);
		// The label carries the unit, as the values are not scaled here.
		createPltFiles("Processing Time (ms) -");
	}
}
