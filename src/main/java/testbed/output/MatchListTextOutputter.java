package testbed.output;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Map;

import testbed.Globals;
import testbed.input.StringPair;
import testbed.testing.StringPairScores;
import testbed.testing.Tester;
import testbed.testing.TesterOptions;
import testbed.testing.TesterScores;

/**
 * Writes a text file per tester listing, for each option set, the pairs it matched and those it
 * did not, each with its score and the candidates offered for it.
 */
public class MatchListTextOutputter extends AbstractOutputter implements Outputter
{
	@Override
	public String getName()
	{
		return "Match List Text";
	}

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
				writer.println(scores.getOptions().getLabel());
				writer.println("Matches: " + scores.getMatches().size());
				printPairs(writer, scores.getMatches());
				writer.println("Non-matches: " + scores.getNonMatches().size());
				printPairs(writer, scores.getNonMatches());
				writer.println();
			}
			writer.close();
		}
	}

	/**
	 * One line a pair: "source -> target", its score and its candidates, tab-separated.
	 */
	private void printPairs(PrintWriter writer, Map<StringPair, StringPairScores> pairs)
	{
		for(Map.Entry<StringPair, StringPairScores> entry : pairs.entrySet())
		{
			writer.println("\t" + entry.getKey() + "\tScore: " + entry.getValue().getScore()
					+ "\tCandidates: " + String.join(", ", entry.getValue().getMatches()));
		}
	}
}
