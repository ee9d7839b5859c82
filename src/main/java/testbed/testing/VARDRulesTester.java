/*
 * Scores each pair by the letter-replacement rules alone. For every option set, the lowercased
 * source is run through the rules and every candidate is listed. The pair matches, with score 1.0,
 * when any candidate equals the lowercased target. The lookup is repeated and timed for each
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

public class VARDRulesTester extends Tester<TesterOptions> {
	LookUpDictionary lud;

	@Override
	public void initialize() {
		lud = testbed.Globals.lud;
	}

	@Override
	public String getName() {
		return "VARD - Letter Replacement Rules";
	}
	
	@Override
	public String getOutputName() {
		return "Letter Replacement";
	}

	@Override
	public void testPair(StringPair pair, Collection<TesterOptions> options) {
		for(TesterOptions option : options) {
			double start = System.nanoTime() / 1000000.0;
			String source = pair.getSource();
			String target = pair.getTarget();
			// Both sides are lowercased, so "Loue" against "Love" compares "loue" with "love"; the
			// timing includes this step.
			source = source.toLowerCase();
			target = target.toLowerCase();
			TreeSet<ReplacementWord> matches = lud.checkLetterReplacements(source);
			double end = System.nanoTime() / 1000000.0;
			double processingTime = end - start;
			MatchesList allMatches = new MatchesList();
			boolean match = false;
			double score = 0;
			// Any candidate may produce the match, not only the first one listed.
			for(ReplacementWord rw : matches) {
				Word m = rw.getWord();
				if(m.equals(target)) {
					match = true;
					score = 1.0;
				}
				allMatches.addMatch(m.getWord());
				
			}
			addScoredPair(option, pair, match, score, processingTime, allMatches);
		}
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
