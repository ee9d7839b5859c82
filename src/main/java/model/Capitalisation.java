package model;

/**
 * The capitalisation of a word, so that a replacement can be given the capitalisation of the word
 * it replaces.
 */
public class Capitalisation {

	public enum CapType {
		/** no capital letters: "loue" */
		LOWER,
		/** a capital first letter only: "Quene", "I" */
		FIRST,
		/** every letter a capital: "VPPON" */
		UPPER,
		/** any other mix: "McDonald" */
		MIXED
	}

	public static CapType getCapitalisation(String word) {
		int letters = 0, capitals = 0;
		boolean firstIsCapital = false;
		for (int i = 0; i < word.length(); i++) {
			char c = word.charAt(i);
			if (!Character.isLetter(c))
				continue;
			if (Character.isUpperCase(c)) {
				capitals++;
				if (letters == 0)
					firstIsCapital = true;
			}
			letters++;
		}
		if (capitals == 0)
			return CapType.LOWER;
		if (firstIsCapital && capitals == 1)
			return CapType.FIRST;
		if (capitals == letters)
			return CapType.UPPER;
		return CapType.MIXED;
	}

	/**
	 * Gives a lower-case word the capitalisation given; a mixed capitalisation leaves it as it is.
	 */
	public static String applyCapitalisation(String word, CapType capType) {
		switch (capType) {
		case FIRST:
			return word.isEmpty() ? word : word.substring(0, 1).toUpperCase() + word.substring(1);
		case UPPER:
			return word.toUpperCase();
		default:
			return word;
		}
	}

}
