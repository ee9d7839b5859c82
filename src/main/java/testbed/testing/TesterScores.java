/*
 * Holds one option set's running counts for a test run, split into types and tokens, and derives
 * recall, precision, would-replace percentages and per-item averages from them on each call. The
 * counters start at zero and the two pair maps start empty. No method here changes them, so other
 * code in the package fills them. The two reports each join six of these figures.
 */
package testbed.testing;

import java.util.TreeMap;

import testbed.input.StringPair;

public class TesterScores<E extends TesterOptions> {
	int totalTypes;
	int tpTypes;
	int fpTypes;
	int totalTokens;
	int tpTokens;
	int fpTokens;
	int totalReplacedTypes;
	int totalReplacedTokens;
	double totalTypesScore;
	double totalTokensScore;
	double totalTypesProcessingTime;
	double totalTokensProcessingTime;
	protected E options;
	protected Tester<E> tester;
	
	/**
	 * No comparator is given, so these maps are ordered by StringPair's own comparison. The
	 * getters below return these maps themselves, so a caller's changes alter the scores.
	 */
	TreeMap<StringPair,StringPairScores> matches;
	TreeMap<StringPair,StringPairScores> nonMatches;
	
	TesterScores(Tester<E> tester, E options) {
		this.options = options;
		this.tester = tester;
		totalTokens = 0;
		totalTypes = 0;
		tpTokens = 0;
		fpTokens = 0;
		tpTypes = 0;
		fpTypes = 0;
		totalTypesScore = 0.0;
		totalTokensScore = 0.0;
		totalTypesProcessingTime = 0.0;
		totalTokensProcessingTime = 0.0;
		matches = new TreeMap<StringPair, StringPairScores>();
		nonMatches = new TreeMap<StringPair, StringPairScores>();
		totalReplacedTypes = 0;
		totalReplacedTokens = 0;
	}
	
	/**
	 * The cast comes before the division, so 3 replaced out of 4 gives 75.0 rather than the
	 * integer 0. With nothing counted, the floating division gives NaN instead of throwing.
	 */
	public double getWouldBeTypesPercentage() {
		return (double)totalReplacedTypes / totalTypes * 100.0;
	}
	
	public double getWouldBeTokensPercentage() {
		return (double)totalReplacedTokens / totalTokens * 100.0;
	}

	/**
	 * Returns the true-positive count, not the total, so it equals the numerator of
	 * getTypesRecall.
	 */
	public int getNumTypes() {
		return tpTypes;
	}
	
	public int getNumTokens() {
		return tpTokens;
	}
	
	public double getTypesRecall() {
		return (double) tpTypes / totalTypes * 100.0;
	}
	
	public double getTokensRecall() {
		return (double) tpTokens / totalTokens * 100.0;
	}
	
	/**
	 * Precision is taken over what was offered, not over all items: 8 hits and 2 false positives
	 * give 8 / 10 * 100 = 80.0.
	 */
	public double getTypesPrecision() {
		return tpTypes / ((double) tpTypes + fpTypes) * 100.0;
	}
	
	public double getTokensPrecision() {
		return tpTokens / ((double) tpTokens + fpTokens) * 100.0;
	}
	
	public double getTypesAverageScore() {
		return totalTypesScore / totalTypes;
	}
	
	public double getTokensAverageScore() {
		return totalTokensScore / totalTokens;
	}
	
	/**
	 * A mean per item, not a percentage: 5 false positives over 20 types give 0.25.
	 */
	public double getTypesAverageFalsePositives() {
		return (double) fpTypes / totalTypes;
	}
	
	public double getTokensAverageFalsePositives() {
		return (double) fpTokens / totalTokens;
	}
	
	public double getTypesAverageProcessingTime() {
		return totalTypesProcessingTime / totalTypes;
	}
	
	public double getTokensAverageProcessingTime() {
		return totalTokensProcessingTime / totalTokens;
	}
	
	public E getOptions() {
		return options;
	}
	
	public Tester<E> getTester() {
		return tester;
	}
	
	public TreeMap<StringPair,StringPairScores> getMatches() {
		return matches;
	}
	
	public TreeMap<StringPair,StringPairScores> getNonMatches() {
		return nonMatches;
	}
	
	public String getTypesStringRep() {
		String s = "Recall Percentage: " + getTypesRecall() + "%";
		s += "\nPrecision Percentage: " + getTypesPrecision() + "%";
		s += "\nWould Replace: " + getWouldBeTypesPercentage() + "%";
		s += "\nAverage False Positives: " + getTypesAverageFalsePositives();
		s += "\nAverage Score: " + getTypesAverageScore();
		s += "\nAverage Processing Time: " + getTypesAverageProcessingTime();
		return s;
	}
	
	public String getTokensStringRep() {
		String s = "\nRecall Percentage: " + getTokensRecall() + "%";
		s += "\nPrecision Percentage: " + getTokensPrecision() + "%";
		s += "\nWould Replace: " + getWouldBeTokensPercentage() + "%";
		s += "\nAverage False Positives: " + getTokensAverageFalsePositives();
		s += "\nAverage Score: " + getTokensAverageScore();
		s += "\nAverage Processing Time: " + getTokensAverageProcessingTime();
		return s;
	}
}
