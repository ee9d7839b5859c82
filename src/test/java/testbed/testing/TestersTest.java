package testbed.testing;

import static org.junit.Assert.assertEquals;

import java.awt.Container;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JSpinner;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import testbed.gui.OptionsPanel;
import testbed.input.VariantsListInputter;
import testbed.options.Option;
import testbed.options.SampleOption;

/**
 * Runs the testers on a known variants list over the shipped setup, with each option given one
 * value as the options panel gives it.
 */
public class TestersTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private VariantsListInputter inputter = new VariantsListInputter();

	@Before
	public void readList() throws Exception {
		File list = folder.newFile("list.txt");
		Files.write(list.toPath(), Arrays.asList("1\tvppon\tupon", "2\tvppon\tupon", "3\tmusick\tmusic",
				"4\tthen\tthan", "5\tchymist\tchemist", "end"));
		inputter.initialize(Collections.singleton(list));
		inputter.parse();
	}

	/**
	 * Gives each option one value, the one given after its label or else its first, then runs the
	 * tester. A collection given is added to the option's list, as its Add button does.
	 */
	@SuppressWarnings("unchecked")
	private <T extends Tester<?>> T run(T tester, Object... values) {
		tester.createOptions(inputter);
		for(Option<?> option : tester.getOptions()) {
			int i = Arrays.asList(values).indexOf(option.getLabel());
			if(i >= 0 && values[i + 1] instanceof Collection) {
				((Collection<Object>) option.calculateSelectedValues()).addAll((Collection<?>) values[i + 1]);
			} else if(i >= 0) {
				((JSpinner) option.getSingleComponent(null)).setValue(values[i + 1]);
			} else {
				option.getSingleComponent(null);
			}
			option.setSelectedValues();
		}
		tester.initialize();
		tester.test(inputter);
		return tester;
	}

	private static TesterScores<?> scores(Tester<?> tester) {
		return tester.getAllTesterScores().firstEntry().getValue();
	}

	private static String matched(Tester<?> tester) {
		return scores(tester).getMatches().keySet().toString();
	}

	private static String offered(Map<?, StringPairScores> pairs) {
		List<MatchesList> offered = new ArrayList<MatchesList>();
		for(StringPairScores pair : pairs.values()) {
			offered.add(pair.getMatches());
		}
		return offered.toString();
	}

	@Test
	public void dictionaryChecksFlagVariantSourcesAndKnownTargets() {
		assertEquals("[chymist -> chemist, musick -> music, vppon -> upon]", matched(run(new DictionaryCheckSourceTester())));
		Tester<?> target = run(new DictionaryCheckTargetTester());
		assertEquals("[musick -> music, then -> than, vppon -> upon]", matched(target));
		assertEquals(80.0, scores(target).getTokensRecall(), 0.001);
	}

	/**
	 * tenthe and then share T5, though not T530 and T500 at the setup's length 4; chemist is no
	 * dictionary word.
	 */
	@Test
	public void soundexComparesCodesOfTheLengthGiven() throws Exception {
		File list = folder.newFile("soundex.txt");
		Files.write(list.toPath(), Arrays.asList("1\ttenthe\tthen", "2\tchymist\tchemist", "end"));
		inputter.initialize(Collections.singleton(list));
		inputter.parse();
		assertEquals("[chymist -> chemist, tenthe -> then]", matched(run(new SoundexTester(), "Soundex Code Length", 2)));
		assertEquals("[tenthe -> then]", matched(run(new VARDSoundexTester(), "Soundex Code Length", 2)));
	}

	@Test
	public void editDistanceReachesTheThreshold() {
		assertEquals("[chymist -> chemist, musick -> music, then -> than]", matched(run(new NormalisedEditDistanceTester(), "Threshold", 75)));
		Tester<?> dictionary = run(new DictionaryNormalisedEditDistanceTester(), "Threshold", 80);
		assertEquals("[musick -> music]", matched(dictionary));
		assertEquals("music", scores(dictionary).getMatches().firstEntry().getValue().getMatches().get(0));
	}

	@Test
	public void norvigKeepsAKnownWordElseOffersTheMostFrequentNearest() {
		Tester<?> norvig = run(new NorvigTester());
		assertEquals("[musick -> music, vppon -> upon]", matched(norvig));
		// then is a dictionary word, so it is its own correction.
		assertEquals("[[christ], [then]]", offered(scores(norvig).getNonMatches()));
	}

	/**
	 * Shows the VARD 2 options as the testbed does, sets the ranges given after their labels, then
	 * runs the tester and gives its option sets as threshold/known variants weight.
	 */
	private List<String> runVard2(Object... ranges) {
		VARD2Tester tester = new VARD2Tester();
		tester.createOptions(inputter);
		OptionsPanel panel = new OptionsPanel(1000, tester.getOptions());
		Container editors = (Container) panel.getComponent(0);
		int i = 1;
		for(Option<?> option : tester.getOptions()) {
			int r = Arrays.asList(ranges).indexOf(option.getLabel());
			for(int j = 1; r >= 0 && j <= 3; j++) {
				((JSpinner) ((JPanel) editors.getComponent(i)).getComponent(2 * j - 1)).setValue(ranges[r + j]);
			}
			i += 2;
		}
		panel.setAllOptions();
		tester.initialize();
		tester.test(inputter);
		List<String> sets = new ArrayList<String>();
		for(VARD2TesterOptions options : tester.getAllTesterScores().keySet()) {
			sets.add(options.getThreshold() + "/" + options.getKVWeight());
		}
		return sets;
	}

	/**
	 * The options panel repeats the values of the varying options so that the option sets cross
	 * them all, and shown again it keeps the ranges of the last run.
	 */
	@Test
	public void twoVaryingOptionsGiveEveryCombination() {
		List<String> sets = runVard2("Threshold", 30, 40, 10, "Known Variants", 80.0, 90.0, 10.0);
		assertEquals("[30/90.0, 40/90.0, 30/80.0, 40/80.0]", sets.toString());
		assertEquals(sets, runVard2());
	}

	/**
	 * The option set of the second sample file is trained on both files: its normalisations of
	 * musick favour phonetic matching, so music reaches the threshold there alone.
	 */
	@SuppressWarnings("unchecked")
	@Test
	public void trainingTrainsEachSampleFileOnTheFilesUpToIt() throws Exception {
		File first = folder.newFile("first.txt"), second = folder.newFile("second.txt");
		Files.write(first.toPath(), Arrays.asList("<sample number=\"1\" tokens=\"2\">", "the musick"));
		Files.write(second.toPath(), Arrays.asList("<sample number=\"2\" tokens=\"100\">",
				"<normalised orig=\"musick\" auto=\"false\">music</normalised> ".repeat(100)));
		TrainingTester tester = new TrainingTester();
		tester.createOptions(inputter);
		for(Option<?> option : tester.getOptions()) {
			if(option instanceof SampleOption) {
				// As the file chooser adds them.
				Field files = SampleOption.class.getDeclaredField("files");
				files.setAccessible(true);
				((Collection<File>) files.get(option)).addAll(Arrays.asList(first, second));
				option.getRangeComponent(null);
			} else if(option.getLabel().equals("Threshold")) {
				((JSpinner) option.getSingleComponent(null)).setValue(50);
			} else {
				option.getSingleComponent(null);
			}
			option.setSelectedValues();
		}
		tester.initialize();
		tester.test(inputter);
		List<String> matched = new ArrayList<String>();
		for(TesterScores<?> scores : tester.getAllTesterScores().values()) {
			matched.add(scores.getMatches().keySet().toString());
		}
		assertEquals("[[vppon -> upon], [musick -> music, vppon -> upon]]", matched.toString());
	}

	@Test
	public void vardMethodsFindTheirCandidates() {
		assertEquals("[vppon -> upon]", matched(run(new VARDKVLTester())));
		assertEquals("[vppon -> upon]", matched(run(new VARDRulesTester())));
		assertEquals("[vppon -> upon]", matched(run(new VARD2Tester(), "Threshold", 50, "Known Variants", 90.0,
				"SoundEx", 50.0, "Letter Replacements", 60.0)));
	}

	@Test
	public void groupMatchesTheUnionOfItsMembers() {
		Tester<?> norvig = run(new NorvigTester());
		Tester<?> soundex = run(new SoundexTester(), "Soundex Code Length", 4);
		Tester<?> group = run(new GroupedTester(), "Testers", Arrays.asList(norvig, soundex));
		assertEquals("[chymist -> chemist, musick -> music, then -> than, vppon -> upon]", matched(group));
		assertEquals("[[chemist, christ], [music], [than, then], [upon]]", offered(scores(group).getMatches()));
	}
}
