package testbed.testing;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import model.lookup.LookUpDictionary;
import model.lookup.Word;

import testbed.input.Inputter;
import testbed.input.StringPair;

/**
 * A Norvig-style corrector over the dictionary and its counts: the source itself when the
 * dictionary knows it, else of the dictionary words one edit (a deletion, transposition,
 * replacement or insertion of a letter a to z) from the source, else two, the most frequent is its
 * one correction; a pair matches when that is the target.
 */
public class NorvigTester extends Tester<TesterOptions> {
	private static final String ALPHABET = "abcdefghijklmnopqrstuvwxyz";
	LookUpDictionary lud;

	@Override
	public String getName() {
		return "Norvig";
	}

	@Override
	public void initialize() {
		lud = testbed.Globals.lud;
	}

	@Override
	public void testPair(StringPair pair, Collection<TesterOptions> options) {
		// Only the correction is timed; it ignores the options, so it runs once.
		double start = System.nanoTime() / 1000000.0;
		String source = pair.getSource().toLowerCase();
		Word correction = lud.checkWords(source);
		if(correction == null) {
			Set<String> edits = edits(source);
			correction = mostFrequent(edits);
			if(correction == null) {
				// The strings two edits away are many, so only the dictionary words among them are kept.
				Set<String> known = new HashSet<String>();
				for(String edit : edits) {
					for(String edit2 : edits(edit)) {
						if(lud.checkWords(edit2) != null) {
							known.add(edit2);
						}
					}
				}
				correction = mostFrequent(known);
			}
		}
		double processingTime = System.nanoTime() / 1000000.0 - start;
		for(TesterOptions option : options) {
			if(correction == null) {
				addScoredPair(option, pair, 0.0, processingTime);
			} else {
				MatchesList allMatches = new MatchesList();
				allMatches.addMatch(correction.getWord());
				boolean match = correction.equals(pair.getTarget());
				addScoredPair(option, pair, match, match ? 1.0 : 0, processingTime, allMatches);
			}
		}
	}

	/**
	 * The strings one edit from a word, the word itself left out.
	 */
	private static Set<String> edits(String word) {
		Set<String> edits = new HashSet<String>();
		for(int i = 0; i <= word.length(); i++) {
			String before = word.substring(0, i);
			String after = word.substring(i);
			if(i < word.length()) {
				edits.add(before + after.substring(1));
			}
			if(i < word.length() - 1) {
				edits.add(before + after.charAt(1) + after.charAt(0) + after.substring(2));
			}
			for(char letter : ALPHABET.toCharArray()) {
				if(i < word.length()) {
					edits.add(before + letter + after.substring(1));
				}
				edits.add(before + letter + after);
			}
		}
		edits.remove(word);
		return edits;
	}

	/**
	 * The dictionary word among the strings with the highest count, the first in alphabetical
	 * order on a tie; null when none is a dictionary word.
	 */
	private Word mostFrequent(Set<String> strings) {
		Word best = null;
		for(String string : strings) {
			Word word = lud.checkWords(string);
			if(word != null && (best == null || word.getCount() > best.getCount()
					|| word.getCount() == best.getCount() && word.getWord().compareTo(best.getWord()) < 0)) {
				best = word;
			}
		}
		return best;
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
