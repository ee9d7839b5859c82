package testbed.testing;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.lookup.LookUpDictionary;
import model.lookup.Word;
import model.lookup.WordUtilities;

import testbed.input.Inputter;
import testbed.input.StringPair;

/**
 * Offers every dictionary word whose similarity to the source (1 - distance / longer length, in
 * percent) reaches the threshold, most similar first; a pair matches when its target is among them.
 */
public class DictionaryNormalisedEditDistanceTester extends Tester<ThresholdTesterOptions> {
	LookUpDictionary lud;

	@Override
	public String getName() {
		return "Dictionary Normalised Edit Distance";
	}

	@Override
	public void initialize() {
		lud = testbed.Globals.lud;
	}

	@Override
	public void testPair(StringPair pair, Collection<ThresholdTesterOptions> options) {
		// The similarities ignore the options, so they are found once; each option adds the time
		// of its own choice among them.
		double start = System.nanoTime() / 1000000.0;
		final Map<Word, Double> similarities = new HashMap<Word, Double>();
		for(Word word : lud.getWords()) {
			similarities.put(word, WordUtilities.getSimilarity(pair.getSource(), word.getWord()));
		}
		List<Word> words = new ArrayList<Word>(lud.getWords());
		Collections.sort(words, new Comparator<Word>() {
			public int compare(Word a, Word b) {
				return Double.compare(similarities.get(b), similarities.get(a));
			}
		});
		double findingTime = System.nanoTime() / 1000000.0 - start;
		for(ThresholdTesterOptions option : options) {
			start = System.nanoTime() / 1000000.0;
			MatchesList allMatches = new MatchesList();
			boolean match = false;
			for(Word word : words) {
				if(NormalisedEditDistanceTester.reaches(similarities.get(word), option.getThreshold())) {
					allMatches.addMatch(word.getWord());
					if(word.equals(pair.getTarget())) {
						match = true;
					}
				}
			}
			double processingTime = findingTime + System.nanoTime() / 1000000.0 - start;
			addScoredPair(option, pair, match, match ? 1.0 : 0, processingTime, allMatches);
		}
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
