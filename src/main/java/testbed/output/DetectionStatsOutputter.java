package testbed.output;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import testbed.Globals;
import testbed.testing.StringPairScores;
import testbed.testing.Tester;
import testbed.testing.TesterOptions;
import testbed.testing.TesterScores;

/**
 * Writes a text file per tester with, for each option set, how many of the pairs tested were
 * detected, as types and as tokens.
 */
public class DetectionStatsOutputter extends AbstractOutputter implements Outputter
{
	@Override
	public String getName()
	{
		return "Detection Stats";
	}

	/**
	 * All the pairs tested are those stored as matches and non-matches, with their occurrences as
	 * tokens.
	 */
	@Override
	public void output() throws IOException
	{
		setupFolderWithName();
		for(Tester<? extends TesterOptions> tester : testers)
		{
			File file = new File(folder, Globals.convertIllegalFileName(tester.getOutputLabel()) + ".txt");
			PrintWriter writer = new PrintWriter(new FileWriter(file));
			for(TesterScores<? extends TesterOptions> scores : tester.getAllTesterScores().values())
			{
				int totalTypes = scores.getMatches().size() + scores.getNonMatches().size();
				int totalTokens = 0;
				for(StringPairScores pairScores : scores.getMatches().values())
					totalTokens += pairScores.getTokens();
				for(StringPairScores pairScores : scores.getNonMatches().values())
					totalTokens += pairScores.getTokens();
				
				writer.println(scores.getOptions().getLabel());
				writer.println("Types Detected: " + scores.getNumTypes() + " of " + totalTypes);
				writer.println("Tokens Detected: " + scores.getNumTokens() + " of " + totalTokens);
				writer.println();
			}
			writer.close();
		}
	}
}
