/*
 * Scores each pair by the known-variants lookup alone. The source is looked up once and every
 * variant found is listed; the pair matches, with score 1.0, when any variant equals the target.
 * The options play no part in the result, so the same outcome and time are recorded for every
 * option set.
 */
package testbed.testing;

import java.util.Collection;
import java.util.TreeSet;

import model.lookup.LookUpDictionary;
import model.lookup.ReplacementWord;
import model.lookup.Word;

import testbed.input.Inputter;
import testbed.input.StringPair;

public class VARDKVLTester extends Tester<TesterOptions> {
	LookUpDictionary lud;

	@Override
	public void testPair(StringPair pair, Collection<TesterOptions> options) {
		// Only the lookup is timed; building the list is not counted.
		double start = System.nanoTime() / 1000000.0;
		TreeSet<ReplacementWord> matches = lud.findKVMatches(pair.getSource());
		double end = System.nanoTime() / 1000000.0;
		double processingTime = end - start;
		MatchesList allMatches = new MatchesList();
		double score = 0;
		boolean match = false;
		for(ReplacementWord rw : matches) {
			Word word = rw.getWord();
			allMatches.addMatch(word.getWord());
			if(word.equals(pair.getTarget())) {
				match = true;
				score = 1.0;
			}
		}
		for(TesterOptions option : options) {
			addScoredPair(option, pair, match, score, processingTime, allMatches);
		}
	}

	@Override
	public String getName() {
		return "VARD - Known Variants List";
	}

	@Override
	public String getOutputName() {
		return "Known Variants List";
	}

	@Override
	public void initialize() {
		lud = testbed.Globals.lud;
	}

	@Override
	public void createOptions(Inputter inputter) {
		options = TesterOptions.createOptions(inputter, this);
	}
	
	@Override
	public TesterOptions getTesterOptionsInstance() {
		return new TesterOptions(this);
	}
}
