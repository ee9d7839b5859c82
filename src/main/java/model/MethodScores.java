package model;

/**
 * The running true positive, false positive and false negative counts of one candidate finding
 * method, from which its precision, recall and F-score follow.
 */
public class MethodScores {

	private int truePositives;
	private int falsePositives;
	private int falseNegatives;

	public MethodScores(int truePositives, int falsePositives, int falseNegatives) {
		this.truePositives = truePositives;
		this.falsePositives = falsePositives;
		this.falseNegatives = falseNegatives;
	}

	public MethodScores(MethodScores other) {
		this(other.truePositives, other.falsePositives, other.falseNegatives);
	}

	void add(int truePositives, int falsePositives, int falseNegatives) {
		this.truePositives += truePositives;
		this.falsePositives += falsePositives;
		this.falseNegatives += falseNegatives;
	}

	/**
	 * tp / (tp + fp), as a percentage; 0 when the method has offered nothing.
	 */
	public double getPrecisionPercent() {
		int offered = truePositives + falsePositives;
		return offered == 0 ? 0 : 100.0 * truePositives / offered;
	}

	/**
	 * tp / (tp + fn), as a percentage; 0 when there was nothing to find.
	 */
	public double getRecallPercent() {
		int wanted = truePositives + falseNegatives;
		return wanted == 0 ? 0 : 100.0 * truePositives / wanted;
	}

	/**
	 * The F-measure, with the F-weight as the number of times recall counts as much as
	 * precision: (1 + w^2) P R / (w^2 P + R), as a percentage.
	 */
	public double getFScorePercent(double fWeight) {
		double precision = getPrecisionPercent() / 100;
		double recall = getRecallPercent() / 100;
		double squared = fWeight * fWeight;
		double denominator = squared * precision + recall;
		return denominator == 0 ? 0 : 100 * (1 + squared) * precision * recall / denominator;
	}

}
