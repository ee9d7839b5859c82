package testbed.testing;

import java.util.Collection;

import model.lookup.LookUpDictionary;

import testbed.input.Inputter;
import testbed.input.StringPair;

/**
 * Runs with TrainingTesterOptions, so each option set fixes a training file, sample size,
 * F-measure, real-word flag and threshold.
 */
public class TrainingTester extends Tester<TrainingTesterOptions> {
	private LookUpDictionary lud;
	
	@Override
	public void initialize() {
		throw new Error("Unresolved compilation problem: \n\tThe method getInstance() is undefined for the type LookUpDictionary\n");
	}

	@Override
	public void createOptions(Inputter inputter) {
		// Fills the static option maps that the TrainingTesterOptions constructor reads, so this
		// must run before getTesterOptionsInstance.
		options = TrainingTesterOptions.createOptions(inputter, this);
	}

	@Override
	public String getName() {
		return "Training";
	}
	
	@Override
	public TrainingTesterOptions getTesterOptionsInstance() {
		// Each call draws the next values from those shared options.
		return new TrainingTesterOptions(this);
	}

	@Override
	protected void testPairs(Collection<StringPair> pairs,
			Collection<TrainingTesterOptions> options) {
		throw new Error("Unresolved compilation problems: \n\tThe method getInstance() is undefined for the type ConfidenceWeights\n\tThe method setTrainFromXML(boolean) is undefined for the type Globals\n\tThe method getInstance() is undefined for the type DocumentModel\n\tThe method setTrainFromXML(boolean) is undefined for the type Globals\n\tThe method setTrainFromXML(boolean) is undefined for the type Globals\n");
	}

	@Override
	public void testPair(StringPair pair,
			Collection<TrainingTesterOptions> options) {
		throw new Error("Unresolved compilation problems: \n\tThe method findReplacements(String, int, ConfidenceWeights) in the type LookUpDictionary is not applicable for the arguments (String, int)\n\tThe method getInstance() is undefined for the type ConfidenceWeights\n\tThe method reCalculateScore(ConfidenceWeights) in the type SuggestedReplacement is not applicable for the arguments ()\n");
	}
}
