/*
 * Immutable per-file summary of a VARD normalisation, counting both distinct word types and
 * running tokens. Each count is kept as variant, replaced and non-variant figures beside a total.
 * toString renders one tab-separated row whose columns line up with headerString.
 */
package milevex;

/**
 * Holds the result of a file normalisation with VARD.
 *
 */
public class NormalisationStats {
	
	private String fileName;
	/**
	 * Type counts cover distinct word forms, while the token counts below cover every occurrence.
	 */
	private int typeCount;
	private int variantTypeCount;
	private int replacedTypeCount;
	private int correctTypeCount;
	private int tokenCount;
	private int variantTokenCount;
	private int replacedTokenCount;
	private int correctTokenCount;
	
	/**
	 * Each value is stored exactly as passed, and no relation between totals and their parts is
	 * checked.
	 */
	public NormalisationStats(String fileName, int typeCount, int variantTypeCount, int replacedTypeCount, 
			int correctTypeCount, int tokenCount, int variantTokenCount, int replacedTokenCount, int correctTokenCount) {
		super();
		this.fileName = fileName;
		this.typeCount = typeCount;
		this.variantTypeCount = variantTypeCount;
		this.replacedTypeCount = replacedTypeCount;
		this.correctTypeCount = correctTypeCount;
		this.tokenCount = tokenCount;
		this.variantTokenCount = variantTokenCount;
		this.replacedTokenCount = replacedTokenCount;
		this.correctTokenCount = correctTokenCount;
	}
	
	public String getFileName() {
		return fileName;
	}

	public int getTypeCount() {
		return typeCount;
	}

	public int getVariantTypeCount() {
		return variantTypeCount;
	}

	public int getReplacedTypeCount() {
		return replacedTypeCount;
	}

	public int getCorrectTypeCount() {
		return correctTypeCount;
	}

	public int getTokenCount() {
		return tokenCount;
	}

	public int getVariantTokenCount() {
		return variantTokenCount;
	}

	public int getReplacedTokenCount() {
		return replacedTokenCount;
	}

	public int getCorrectTokenCount() {
		return correctTokenCount;
	}
	
	/**
	 * The string to be used as the header of a table of results when {@link NormalisationStats#toString()} is used.
	 * @return the tab-separated column names
	 */
	public static String headerString() {
		// The header's Normalised columns hold the replaced counts, and its Non-variant columns
		// hold the correct counts.
		return "File\tTotal Types\tVariant Types\tNormalised Types\tNon-variants Types\t" +
				"Total Tokens\tVariant Tokens\tNormalised Tokens\tNon-variant Tokens";
	}
	
	public String toString() {
		// The field order must match headerString, so adding a column means editing both methods
		// together.
		return fileName + "\t" + typeCount + "\t" + variantTypeCount + "\t" + replacedTypeCount + "\t" + correctTypeCount + "\t" +
				tokenCount + "\t" + variantTokenCount + "\t" + replacedTokenCount + "\t" + correctTokenCount; 
	}

}
