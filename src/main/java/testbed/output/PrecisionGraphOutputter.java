/*
 * Graphs precision by giving AbstractGraphOutputter one DataMethod that reads the precision each
 * TesterScores holds for types and for tokens.
 */
package testbed.output;

import java.io.IOException;

import testbed.testing.TesterOptions;
import testbed.testing.TesterScores;

public class PrecisionGraphOutputter extends AbstractGraphOutputter implements Outputter
{
	@Override
	public String getName()
	{
		return "Precision Graph";
	}

	/**
	 * Writes into its own subfolder, with one precision column per line combination.
	 */
	@Override
	public void output() throws IOException
	{
		setupFolderWithName();
		DataMethod[] methods = {new DataMethod(){
			@Override
			public String getHeader()
			{
				return "Precision";
			}
			@Override
			public double getTokens(TesterScores<? extends TesterOptions> scores)
			{
				// Tokens weigh each pair by how often it occurs, while types count it once, so the
				// two precisions can differ.
				return scores.getTokensPrecision();
			}
			@Override
			public double getTypes(TesterScores<? extends TesterOptions> scores)
			{
				return scores.getTypesPrecision();
			}
		}};
		createDatFile(methods);
		createPltFiles("Precision % -");
	}
}
