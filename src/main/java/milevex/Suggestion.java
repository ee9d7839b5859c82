/*
 * Immutable pair of a candidate normalised word and its confidence score.
 */
package milevex;

public class Suggestion {
	
	private String normalisation;
	private double confidence;

	/**
	 * Package-private, so only milevex code creates suggestions.
	 */
	Suggestion(String normalisation, double confidence) {
		super();
		this.normalisation = normalisation;
		this.confidence = confidence;
	}
	
	public String getNormalisation() {
		return normalisation;
	}

	public double getConfidence() {
		return confidence;
	}
	
	public String toString() {
		// Appends a percent sign, so a confidence of 85.0 prints as 85.0%.
		return normalisation + "\t" + confidence + "%";
	}
	
}
