package model.lookup;

/**
 * Phonetic codes and string distances.
 */
public class WordUtilities {

	/**
	 * Soundex digits of the letters a to z; 0 for vowels, h, w and y.
	 */
	private static final String SOUNDEX_DIGITS = "01230120022455012623010202";

	/**
	 * The Soundex code: the first letter, then the digits of the following consonants, like
	 * sounding consonants next to each other (or apart only by h or w) counting once, cut or padded
	 * with 0 to the length given. As historical spelling uses u and v, and i and j, for one
	 * another, v counts as u and j as i, so that "vppon" and "upon" share U150. Characters other
	 * than the letters a to z are left out; a word without any gives "".
	 */
	public static String getSoundexCode(String word, int length) {
		String letters = word.toLowerCase().replaceAll("[^a-z]", "").replace('v', 'u').replace('j', 'i');
		if (letters.isEmpty())
			return "";
		StringBuilder code = new StringBuilder().append(Character.toUpperCase(letters.charAt(0)));
		char previous = SOUNDEX_DIGITS.charAt(letters.charAt(0) - 'a');
		for (int i = 1; i < letters.length() && code.length() < length; i++) {
			char letter = letters.charAt(i);
			char digit = SOUNDEX_DIGITS.charAt(letter - 'a');
			if (digit != '0' && digit != previous)
				code.append(digit);
			// h and w do not part two like consonants; vowels do.
			if (letter != 'h' && letter != 'w')
				previous = digit;
		}
		while (code.length() < length)
			code.append('0');
		return code.substring(0, Math.min(length, code.length()));
	}

	/**
	 * The Levenshtein distance: the fewest insertions, deletions and substitutions of one
	 * character that turn one string into the other.
	 */
	public static int getEditDistance(String a, String b) {
		int[] previous = new int[b.length() + 1];
		int[] current = new int[b.length() + 1];
		for (int j = 0; j <= b.length(); j++)
			previous[j] = j;
		for (int i = 1; i <= a.length(); i++) {
			current[0] = i;
			for (int j = 1; j <= b.length(); j++) {
				int substitution = previous[j - 1] + (a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1);
				current[j] = Math.min(substitution, Math.min(previous[j], current[j - 1]) + 1);
			}
			int[] swap = previous;
			previous = current;
			current = swap;
		}
		return previous[b.length()];
	}

	/**
	 * 1 - distance / length of the longer string, ignoring case: 1 for equal strings, 0 for
	 * strings with nothing in common.
	 */
	public static double getSimilarity(String a, String b) {
		int longer = Math.max(a.length(), b.length());
		return longer == 0 ? 1 : 1 - (double) getEditDistance(a.toLowerCase(), b.toLowerCase()) / longer;
	}

}
