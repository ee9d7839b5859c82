package model.lookup;

/**
 * A dictionary word found as a candidate replacement for a variant. Candidates order by their text.
 */
public class ReplacementWord implements Comparable<ReplacementWord> {

	private final Word word;

	public ReplacementWord(Word word) {
		this.word = word;
	}

	public Word getWord() {
		return word;
	}

	@Override
	public int compareTo(ReplacementWord other) {
		return word.getWord().compareTo(other.word.getWord());
	}

}
