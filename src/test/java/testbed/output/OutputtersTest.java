/*
 * Runs the two testers once, in runTesters, on a five-entry list kept in static fields that every
 * test shares. Each test then passes those results to one or more outputters and reads back what
 * they wrote. The output helpers give each outputter run a new folder and look inside the
 * subfolder named after the outputter.
 */
package testbed.output;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

import javax.swing.JPanel;
import javax.swing.JSpinner;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import testbed.input.VariantsListInputter;
import testbed.options.Option;
import testbed.testing.NormalisedEditDistanceTester;
import testbed.testing.Tester;
import testbed.testing.TesterOptions;
import testbed.testing.TesterScores;
import testbed.testing.VARDKVLTester;

/**
 * Runs the known variants list tester, and the edit distance tester over the thresholds 0, 50 and
 * 100 (plotted), on a small list, then the outputters on their results.
 */
public class OutputtersTest {
	/**
	 * A class rule, so the folder and the files that runTesters writes last for both tests.
	 */
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();
	/**
	 * The inputter and the testers are static, so the results that runTesters makes once are the
	 * ones every test reads.
	 */
	private static VariantsListInputter inputter = new VariantsListInputter();
	private static Tester<?> kv = new VARDKVLTester();
	private static Tester<?> ed = new NormalisedEditDistanceTester();
	private static Collection<Tester<? extends TesterOptions>> testers = Arrays.<Tester<? extends TesterOptions>>asList(kv, ed);

	@BeforeClass
	public static void runTesters() throws Exception {
		// vppon>upon appears twice, so the list holds 5 tokens of 4 types: vppon, loue, doe and
		// qzxv.
		File list = folder.newFile("list.txt");
		Files.write(list.toPath(), Arrays.asList("1\tvppon\tupon", "2\tvppon\tupon", "3\tloue\tlove", "4\tdoe\tdoes",
				"5\tqzxv\tword", "end"));
		inputter.initialize(Collections.singleton(list));
		inputter.parse();
		for(Tester<?> tester : testers) {
			tester.createOptions(inputter);
			for(Option<?> option : tester.getOptions()) {
				if(option.getLabel().equals("Threshold")) {
					// The spinners at children 1, 3 and 5 of the range panel get 0, 100 and 50.
					// The thresholds that result are 0%, 50% and 100%, in the blocks checked
					// later.
					JPanel range = (JPanel) option.getRangeComponent(null);
					((JSpinner) range.getComponent(1)).setValue(0);
					((JSpinner) range.getComponent(3)).setValue(100);
					((JSpinner) range.getComponent(5)).setValue(50);
					option.setIsPlotted(true);
				} else {
					// Any other option gets its single-value component built before its values are
					// taken.
					option.getSingleComponent(null);
				}
				option.setSelectedValues();
			}
			// initialize runs only after every option has its selected values, and test then
			// scores the parsed list.
			tester.initialize();
			tester.test(inputter);
		}
	}

	/** Runs the outputter into a new folder and gives its own folder. */
	private static File output(Outputter outputter) throws Exception {
		// A fresh folder for each call keeps one outputter's files apart from another's.
		File out = folder.newFolder();
		outputter.initialize(inputter, testers, out);
		outputter.output();
		return new File(out, outputter.getName());
	}

	private static String output(Outputter outputter, String file) throws Exception {
		return new String(Files.readAllBytes(new File(output(outputter), file).toPath()), "UTF-8");
	}

	@Test
	public void textOutputtersWriteTheFiguresOfEachOptionSet() throws Exception {
		TesterScores<?> kvScores = kv.getAllTesterScores().firstEntry().getValue();
		String label = "Known Variants List / File: All";
		assertEquals(label + "\nTypes\n" + kvScores.getTypesStringRep() + "\nTokens" + kvScores.getTokensStringRep() + "\n\n",
				output(new ScoresTextOutputter(), "Known Variants List.txt"));
		// vppon and loue are the detected types (2 of 4). vppon counts twice among the tokens,
		// which gives 3 of 5.
		assertEquals(label + "\nTypes Detected: 2 of 4\nTokens Detected: 3 of 5\n\n",
				output(new DetectionStatsOutputter(), "Known Variants List.txt"));
		// doe is offered do and qzxv is offered nothing, so both are non-matches with score 0.
		assertEquals(label + "\nMatches: 2\n\tloue -> love\tScore: 1.0\tCandidates: love\n\tvppon -> upon\tScore: 1.0\tCandidates: upon\n"
				+ "Non-matches: 2\n\tdoe -> does\tScore: 0.0\tCandidates: do\n\tqzxv -> word\tScore: 0.0\tCandidates: \n\n",
				output(new MatchListTextOutputter(), "Known Variants List.txt"));
		assertEquals(label + "\nTypes Average Processing Time (ms): " + kvScores.getTypesAverageProcessingTime()
				+ "\nTokens Average Processing Time (ms): " + kvScores.getTokensAverageProcessingTime() + "\n\n",
				output(new ProcessingTimesTextOutputter(), "Known Variants List.txt"));

		// One block an option set, in threshold order: at 50% vppon, loue and doe reach it.
		String detected = output(new DetectionStatsOutputter(), "Normalised Edit Distance.txt");
		// At 0% all 4 types reach the threshold, and at 100% none do.
		assertEquals("Normalised Edit Distance / 0% / File: All\nTypes Detected: 4 of 4\nTokens Detected: 5 of 5\n\n"
				+ "Normalised Edit Distance / 50% / File: All\nTypes Detected: 3 of 4\nTokens Detected: 4 of 5\n\n"
				+ "Normalised Edit Distance / 100% / File: All\nTypes Detected: 0 of 4\nTokens Detected: 0 of 5\n\n", detected);
	}

	@Test
	public void graphOutputterWritesDataAndScriptsForEachTester() throws Exception {
		Outputter graph = new RecallAgainstPrecisionGraphOutputter();
		// The graph outputter's own options take their default single values before output.
		for(Option<?> option : graph.getOptions()) {
			option.getSingleComponent(null);
			option.setSelectedValues();
		}
		File dir = output(graph);
		// Token recall falls from 100 to 80 (4 of 5) to 0. Precision is NaN at 100, where no token
		// was detected.
		assertEquals("Tokens\t\"Recall\"\t\"Precision\"\n0\t100.0\t100.0\n50\t80.0\t100.0\n100\t0.0\tNaN\n",
				new String(Files.readAllBytes(new File(dir, "Normalised Edit Distance-tokens.dat").toPath()), "UTF-8"));
		// The script names drop the spaces of the tester names, while the data file names keep
		// them.
		for(String name : new String[] {"KnownVariantsList-Types-Histogram.plt", "NormalisedEditDistance-Tokens-Histogram.plt",
				"Known Variants List-types.dat"})
			assertTrue(name, new File(dir, name).isFile());
	}
}
