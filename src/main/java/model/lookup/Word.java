package model.lookup;

/**
 * A dictionary word with its frequency.
 */
public class Word {

	private final String word;
	private final int count;

	public Word(String word, int count) {
		this.word = word;
		this.count = count;
	}

	public String getWord() {
		return word;
	}

	public int getCount() {
		return count;
	}

	/**
	 * Compares the word's text with a string, ignoring case.
	 */
	public boolean equals(String other) {
		return word.equalsIgnoreCase(other);
	}

	@Override
	public String toString() {
		return word;
	}

}
