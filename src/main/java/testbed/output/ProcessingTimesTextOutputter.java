/*
 * For each tester, one labelled block is printed per TesterScores, with two averages and a blank
 * line, and the writer is closed once all its blocks are written.
 */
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
 * Writes a text file per tester with the average processing times, in milliseconds, of the types
 * and tokens of each option set.
 */
public class ProcessingTimesTextOutputter extends AbstractOutputter implements Outputter
{
	@Override
	public String getName()
	{
		return "Processing Times Text";
	}

	@Override
	public void output() throws IOException
	{
		setupFolderWithName();
		for(Tester<? extends TesterOptions> tester : testers)
		{
			// Globals.convertIllegalFileName turns the tester's label into a usable file name
			// inside the run's folder.
			File file = new File(folder, Globals.convertIllegalFileName(tester.getOutputLabel()) + ".txt");
			// FileWriter overwrites any file of that name, and an IOException while opening it
			// ends output.
			PrintWriter writer = new PrintWriter(new FileWriter(file));
			for(TesterScores<? extends TesterOptions> scores : tester.getAllTesterScores().values())
			{
				writer.println(scores.getOptions().getLabel());
				writer.println("Types Average Processing Time (ms): " + scores.getTypesAverageProcessingTime());
				writer.println("Tokens Average Processing Time (ms): " + scores.getTokensAverageProcessingTime());
				writer.println();
			}
			writer.close();
		}
	}
}
