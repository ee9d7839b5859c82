/*
 * Holds the testbed's shared state as static fields: sorted sets of the available inputters,
 * testers and outputters, the chosen inputter, a match-storage flag, and one setup with the
 * dictionary and confidence weights built from it. The static block loads the setup from the
 * "setup" folder the first time the class is used. The dictionary and weights are built after that
 * read, so they come from whatever it loaded. The sets stay empty until populate fills them, which
 * the driver does before opening the interface.
 */
package testbed;

import java.io.File;
import java.io.IOException;
import java.util.TreeSet;

import model.ConfidenceWeights;
import model.Setup;
import model.lookup.LookUpDictionary;

import testbed.input.Inputter;
import testbed.input.SampleInputter;
import testbed.input.SampleInputterAllVariant;
import testbed.input.SampleInputterRemoveTags;
import testbed.input.SampleInputterVardVariantsAndReplacedTags;
import testbed.input.SampleInputterVardVariantsOnly;
import testbed.input.VARDInputter;
import testbed.input.VardedXMLInputter;
import testbed.input.VariantsListInputter;
import testbed.output.AverageScoreGraphOutputter;
import testbed.output.DetectionStatsGraphOutputter;
import testbed.output.DetectionStatsOutputter;
import testbed.output.FalsePositivesGraphOutputter;
import testbed.output.MatchListTextOutputter;
import testbed.output.Outputter;
import testbed.output.PrecisionGraphOutputter;
import testbed.output.ProcessingTimeGraphOutputter;
import testbed.output.ProcessingTimesTextOutputter;
import testbed.output.RecallAgainstPrecisionGraphOutputter;
import testbed.output.RecallGraphOutputter;
import testbed.output.ScoresTextOutputter;
import testbed.output.WouldReplaceGraphOutputter;
import testbed.testing.DictionaryCheckSourceTester;
import testbed.testing.DictionaryCheckTargetTester;
import testbed.testing.DictionaryNormalisedEditDistanceTester;
import testbed.testing.GroupedTester;
import testbed.testing.NormalisedEditDistanceTester;
import testbed.testing.NorvigTester;
import testbed.testing.SoundexTester;
import testbed.testing.Tester;
import testbed.testing.TesterOptions;
import testbed.testing.TrainingTester;
import testbed.testing.VARD2Tester;
import testbed.testing.VARDKVLTester;
import testbed.testing.VARDRulesTester;
import testbed.testing.VARDSoundexTester;
import testbed.testing.VARDWordDetectTester;

public class Globals
{
	/**
	 * Each set orders its members by their natural ordering, not by the order populate adds them,
	 * and an element that compares equal to one already present is not added.
	 */
	public static TreeSet<Inputter> inputters = new TreeSet<Inputter>();
	public static TreeSet<Tester<? extends TesterOptions>> testers = new TreeSet<Tester<? extends TesterOptions>>();
	public static TreeSet<Outputter> outputters = new TreeSet<Outputter>();
	
	public static Inputter selectedInputter;
	public static boolean storeMatches = true;
	
	/**
	 * The one setup, read from the default setup folder, with the dictionary and weights built
	 * from it, that the inputters and testers share.
	 */
	public static Setup setup = new Setup();
	public static LookUpDictionary lud;
	public static ConfidenceWeights confidenceWeights;
	
	/**
	 * Runs once, on first use of the class, and after the setup field initialiser because static
	 * initialisers run in textual order; placed above that declaration, it would find setup null.
	 */
	static
	{
		try
		{
			setup.readFromFolder(new File("setup"));
		}
		catch (IOException ex)
		{
			// A failed read is reported but not rethrown, so the dictionary and weights below are
			// still built from whatever the setup holds.
			model.Globals.getInstance().showException("Error occurred reading the setup folder", ex);
		}
		lud = new LookUpDictionary(setup);
		confidenceWeights = new ConfidenceWeights(setup);
	}
	
	/**
	 * Adds one new instance of each inputter, tester and outputter; a second call creates further
	 * instances, which each set keeps or drops according to its ordering.
	 */
	public static void populate()
	{
		
		//add all the inputters
		inputters.add(new VariantsListInputter());
		inputters.add(new VardedXMLInputter());
		inputters.add(new VARDInputter());
		inputters.add(new SampleInputter());
		inputters.add(new SampleInputterAllVariant());
		inputters.add(new SampleInputterRemoveTags());
		inputters.add(new SampleInputterVardVariantsOnly());
		inputters.add(new SampleInputterVardVariantsAndReplacedTags());
		
		//add all the testers
		testers.add(new VARDSoundexTester());
		testers.add(new SoundexTester());
		testers.add(new VARDRulesTester());
		testers.add(new VARDKVLTester()); 
		testers.add(new VARD2Tester()); 
		testers.add(new DictionaryCheckSourceTester());
		testers.add(new DictionaryCheckTargetTester());
		
		testers.add(new NormalisedEditDistanceTester());
		testers.add(new DictionaryNormalisedEditDistanceTester());
		testers.add(new VARDWordDetectTester());
		testers.add(new GroupedTester());
		testers.add(new TrainingTester());
		testers.add(new NorvigTester());

		
		//add all the outputters
		outputters.add(new ScoresTextOutputter());
		outputters.add(new ProcessingTimesTextOutputter());
		outputters.add(new MatchListTextOutputter());
		outputters.add(new RecallGraphOutputter());
		outputters.add(new PrecisionGraphOutputter());
		outputters.add(new FalsePositivesGraphOutputter());
		outputters.add(new ProcessingTimeGraphOutputter());
		outputters.add(new AverageScoreGraphOutputter());
		outputters.add(new DetectionStatsOutputter());
		outputters.add(new RecallAgainstPrecisionGraphOutputter());
		outputters.add(new DetectionStatsGraphOutputter());
		outputters.add(new WouldReplaceGraphOutputter());
	}
	
	/**
	 * Replaces each run of one or more of the characters ? [ ] / = + < > : ; , * | ^ with a single
	 * hyphen, so "a[1]" becomes "a-1-" and "x??y" becomes "x-y"; other characters are kept.
	 */
	public static String convertIllegalFileName(String filename)
	{
		return filename.replaceAll("[\\?\\[\\]/\\=\\+\\<\\>\\:\\;,\\*\\|\\^]+", "-");
	}

}
