/*
 * Scores each pair by SoundEx lookup. For every option set, the source's code is computed at that
 * set's length and words sharing the code are looked up and listed. The pair matches, with score
 * 1.0, when any of them equals the target. Because the code length can differ between option sets,
 * the lookup is repeated and timed for each.
 */
package testbed.testing;

import java.util.Collection;
import java.util.TreeSet;

import model.lookup.LookUpDictionary;
import model.lookup.ReplacementWord;
import model.lookup.Word;
import model.lookup.WordUtilities;

import testbed.input.Inputter;
import testbed.input.StringPair;

public class VARDSoundexTester extends Tester<SoundexTesterOptions> {
	LookUpDictionary lud;

	@Override
	public void initialize() {
		lud = testbed.Globals.lud;
	}

	@Override
	public void testPair(StringPair pair, Collection<SoundexTesterOptions> options) {
		for(SoundexTesterOptions option : options) {
			double start = System.nanoTime() / 1000000.0;
			// The code length comes from the option set, so different sets can yield different
			// candidates for the same source.
			TreeSet<ReplacementWord> matches = lud.findWordWithSoundex(pair.getSource(), WordUtilities.getSoundexCode(pair.getSource(), option.getSoundexLength()));
			double end = System.nanoTime() / 1000000.0;
			double processingTime = end - start;
			MatchesList allMatches = new MatchesList();
			boolean match = false;
			double score = 0;
			for(ReplacementWord m : matches) {
				Word w = m.getWord();
				if(w.equals(pair.getTarget())) {
					match = true;
					score = 1.0;
				}
				allMatches.addMatch(w.getWord());
			}
			addScoredPair(option, pair, match, score, processingTime, allMatches);
		}
	}

	@Override
	public String getName() {
		return "VARD - SoundEx";
	}
	
	@Override
	public String getOutputName() {
		return "SoundEx";
	}

	@Override
	public void createOptions(Inputter inputter) {
		options = SoundexTesterOptions.createOptions(inputter, this);
	}
	
	@Override
	public SoundexTesterOptions getTesterOptionsInstance() {
		return new SoundexTesterOptions(this);
	}
}
