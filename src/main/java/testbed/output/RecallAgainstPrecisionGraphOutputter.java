/*
 * Graphs recall and precision together by handing AbstractGraphOutputter two DataMethods, each
 * read for types and tokens from every TesterScores.
 */
package testbed.output;

import java.io.IOException;

import testbed.testing.TesterOptions;
import testbed.testing.TesterScores;

public class RecallAgainstPrecisionGraphOutputter extends AbstractGraphOutputter implements Outputter
{
	@Override
	public String getName()
	{
		return "Recall Against Precision Graph";
	}

	/**
	 * Writes into its own subfolder, with a recall and a precision column per line combination, drawn side by
	 * side on one graph.
	 */
	@Override
	public void output() throws IOException
	{
		setupFolderWithName();
		// The array order, recall then precision, is the order in which the columns are given to
		// createDatFile.
		DataMethod[] methods = {new DataMethod(){
			@Override
			public String getHeader()
			{
				return "Recall";
			}
			@Override
			public double getTokens(TesterScores<? extends TesterOptions> scores)
			{
				// Recall counts each pair as often as it occurs here; the types getter below
				// counts it once.
				return scores.getTokensRecall();
			}
			@Override
			public double getTypes(TesterScores<? extends TesterOptions> scores)
			{
				return scores.getTypesRecall();
			}
		}, new DataMethod(){
			@Override
			public String getHeader()
			{
				return "Precision";
			}
			@Override
			public double getTokens(TesterScores<? extends TesterOptions> scores)
			{
				return scores.getTokensPrecision();
			}
			@Override
			public double getTypes(TesterScores<? extends TesterOptions> scores)
			{
				return scores.getTypesPrecision();
			}
		}};
		createDatFile(methods);
		// One shared label, as both columns are percentages rather than a single measure.
		createPltFiles("Percentage -");
	}
}
