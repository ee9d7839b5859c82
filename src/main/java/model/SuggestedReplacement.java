package model;

import java.util.Set;

/**
 * A candidate replacement for a variant, with the methods that found it and its confidence score.
 * Candidates order best first: by score, then by similarity, then alphabetically.
 */
public class SuggestedReplacement implements Comparable<SuggestedReplacement> {

	/**
	 * The dictionary's lower-case form.
	 */
	final String replacement;
	/**
	 * Which of KV, LR and PM found it.
	 */
	private final Set<String> foundBy;
	/**
	 * Its edit distance similarity to the variant, the ED method's part of the score.
	 */
	final double similarity;
	private double score;

	/**
	 * Unscored until reCalculateScore.
	 */
	public SuggestedReplacement(String replacement, Set<String> foundBy, double similarity) {
		this.replacement = replacement;
		this.foundBy = foundBy;
		this.similarity = similarity;
	}

	boolean isFoundBy(String method) {
		return foundBy.contains(method);
	}

	public String getReplacementString(Capitalisation.CapType capType) {
		return Capitalisation.applyCapitalisation(replacement, capType);
	}

	public double getScoreWithoutUpdating() {
		return score;
	}

	/**
	 * The confidence in percent: 100 x sum(F_m x s_m) / sum(F_m) over the four methods, where
	 * s_m is 1 when method m found the candidate (ED: the similarity) and F_m is the method's
	 * F-score under the weights given.
	 */
	public double reCalculateScore(ConfidenceWeights weights) {
		double weighted = 0, total = 0;
		for (String method : ConfidenceWeights.METHODS) {
			double weight = weights.getWeight(method);
			total += weight;
			weighted += weight * (method.equals("ED") ? similarity : foundBy.contains(method) ? 1 : 0);
		}
		score = total == 0 ? 0 : 100 * weighted / total;
		return score;
	}

	@Override
	public int compareTo(SuggestedReplacement other) {
		int c = Double.compare(other.score, score);
		if (c == 0)
			c = Double.compare(other.similarity, similarity);
		if (c == 0)
			c = replacement.compareTo(other.replacement);
		return c;
	}

	@Override
	public String toString() {
		return replacement + " " + score + "% " + foundBy;
	}

}
