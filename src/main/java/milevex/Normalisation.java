/*
 * Immutable record of one word's lookup result: the original word, the proposed normalised form,
 * its confidence and two flags. toString gives one tab-separated row in the same column order as
 * headerString, so rows can follow that header in a table.
 */
package milevex;

public class Normalisation {

	private boolean isVariant;
	/**
	 * VARD sets this only when the top suggestion's confidence is strictly above its threshold, so
	 * a variant may carry a normalised form while this stays false.
	 */
	private boolean isNormalised;
	private String original;
	/**
	 * Null when the word is not a variant or has no suggestion; toString then prints the text
	 * null.
	 */
	private String normalised;
	private double confidence;

	public Normalisation(boolean isVariant, boolean isNormalised,
			String original, String normalised, double confidence) {
		super();
		this.isVariant = isVariant;
		this.isNormalised = isNormalised;
		this.original = original;
		this.normalised = normalised;
		this.confidence = confidence;

	}

	public boolean isVariant() {
		return isVariant;
	}

	public boolean isNormalised() {
		return isNormalised;
	}

	public String getOriginal() {
		return original;
	}

	public String getNormalised() {
		return normalised;
	}

	public double getConfidence() {
		return confidence;
	}

	public static String headerString() {
		return "Original\tNormalised\tConfidence\tIs Variant?\tIs Normalised?";
	}

	public String toString() {
		return original + "\t" + normalised + "\t" + confidence + "\t"
				+ isVariant + "\t" + isNormalised;
	}

}
