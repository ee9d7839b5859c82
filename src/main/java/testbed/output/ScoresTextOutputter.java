package testbed.output;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import testbed.Globals;
import testbed.testing.Tester;
import testbed.testing.TesterOptions;
import testbed.testing.TesterScores;

/**
 * Writes a text file per tester with the scores of each option set, types and tokens apart.
 */
public class ScoresTextOutputter extends AbstractOutputter implements Outputter
{
	@Override
	public String getName()
	{
		return "Scores Text";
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
				writer.println("Types");
				writer.println(scores.getTypesStringRep());
				// The tokens text starts with its own newline.
				writer.println("Tokens" + scores.getTokensStringRep());
				writer.println();
			}
			writer.close();
		}
	}
}
