package testbed.testing;

import java.util.Collection;

import model.lookup.WordUtilities;

import testbed.input.Inputter;
import testbed.input.StringPair;

/**
 * A pair matches when the similarity of its source and target (1 - distance / longer length, in
 * percent) reaches the threshold; the similarity is its score.
 */
public class NormalisedEditDistanceTester extends Tester<ThresholdTesterOptions> {

	@Override
	public String getName() {
		return "Normalised Edit Distance";
	}

	@Override
	public void testPair(StringPair pair, Collection<ThresholdTesterOptions> options) {
		// Only the similarity is timed; it ignores the options, so it runs once.
		double start = System.nanoTime() / 1000000.0;
		double similarity = WordUtilities.getSimilarity(pair.getSource(), pair.getTarget());
		double processingTime = System.nanoTime() / 1000000.0 - start;
		for(ThresholdTesterOptions option : options) {
			if(reaches(similarity, option.getThreshold())) {
				addScoredPair(option, pair, similarity, processingTime, pair.getTarget());
			} else {
				addScoredPair(option, pair, similarity, processingTime);
			}
		}
	}

	/**
	 * Whether a similarity reaches a threshold in percent. A similarity is a ratio of word lengths,
	 * so it falls short of a whole percentage by far more than a millionth or not at all: a smaller
	 * shortfall is rounding, as 1 - 4 / 5 gives 19.999999999999996%.
	 */
	static boolean reaches(double similarity, int threshold) {
		return similarity * 100 >= threshold - 0.000001;
	}

	@Override
	public void createOptions(Inputter inputter) {
		options = ThresholdTesterOptions.createOptions(inputter, this);
	}

	@Override
	public ThresholdTesterOptions getTesterOptionsInstance() {
		return new ThresholdTesterOptions(this);
	}
}
