package model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The scores of the four candidate finding methods, whose F-scores weight each method's part of a
 * candidate's confidence: KV known variants, LR letter replacement rules, PM phonetic matching, ED
 * edit distance.
 */
public class ConfidenceWeights {

	public interface ChangeListener {
		public void weightsChanged(boolean changed);
	}

	public static final String[] METHODS = { "KV", "LR", "PM", "ED" };

	private final HashMap<String, MethodScores> scores = new HashMap<String, MethodScores>();
	private double fWeight = 1;
	private final List<ChangeListener> changeListeners = new ArrayList<ChangeListener>();

	/**
	 * Starts from the setup's weights.
	 */
	public ConfidenceWeights(Setup setup) {
		for (Map.Entry<String, MethodScores> entry : setup.getStartingWeights().entrySet())
			scores.put(entry.getKey(), new MethodScores(entry.getValue()));
	}

	public MethodScores getScore(String method) {
		return scores.get(method);
	}

	public HashMap<String, MethodScores> getScores() {
		return scores;
	}

	/**
	 * Takes copies of the scores given in place of the current ones.
	 */
	public void setScores(Map<String, MethodScores> newScores) {
		for (Map.Entry<String, MethodScores> entry : newScores.entrySet())
			scores.put(entry.getKey(), new MethodScores(entry.getValue()));
		fireWeightsChanged();
	}

	public double getFWeight() {
		return fWeight;
	}

	public void setFWeight(double fWeight) {
		this.fWeight = fWeight;
		fireWeightsChanged();
	}

	/**
	 * A method's weight in the confidence rule: its F-score under the current F-weight, from 0 to
	 * 1.
	 */
	public double getWeight(String method) {
		return scores.get(method).getFScorePercent(fWeight) / 100;
	}

	/**
	 * Learns from the choice of a correct word for a variant, given the candidates found for the
	 * variant: each method gains a true positive when it offered the chosen word, a false negative
	 * when it did not, and a false positive for each other word it offered. ED offers the
	 * candidates most similar to the variant.
	 */
	public void train(Collection<SuggestedReplacement> candidates, String correct) {
		double mostSimilar = 0;
		for (SuggestedReplacement candidate : candidates)
			mostSimilar = Math.max(mostSimilar, candidate.similarity);
		for (String method : METHODS) {
			int truePositives = 0, falsePositives = 0;
			for (SuggestedReplacement candidate : candidates) {
				boolean offered = method.equals("ED") ? mostSimilar > 0 && candidate.similarity == mostSimilar
						: candidate.isFoundBy(method);
				if (offered && candidate.replacement.equalsIgnoreCase(correct))
					truePositives++;
				else if (offered)
					falsePositives++;
			}
			scores.get(method).add(truePositives, falsePositives, truePositives == 0 ? 1 : 0);
		}
		fireWeightsChanged();
	}

	public void addChangeListener(ChangeListener listener) {
		changeListeners.add(listener);
	}

	private void fireWeightsChanged() {
		for (ChangeListener listener : changeListeners)
			listener.weightsChanged(true);
	}

}
