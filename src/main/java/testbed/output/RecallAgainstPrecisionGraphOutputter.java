package testbed.output;

import java.io.IOException;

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
		createDatFile(new DataMethod[] {dataMethod("Recall", TesterScores::getTypesRecall, TesterScores::getTokensRecall),
				dataMethod("Precision", TesterScores::getTypesPrecision, TesterScores::getTokensPrecision)});
		createPltFiles("Percentage -");
	}
}
