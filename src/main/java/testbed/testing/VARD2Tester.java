package testbed.testing;

import java.util.Collection;
import java.util.HashMap;

import model.Capitalisation;
import model.ConfidenceWeights;
import model.MethodScores;
import model.SuggestedReplacement;
import model.lookup.LookUpDictionary;

import testbed.input.Inputter;
import testbed.input.StringPair;

/**
 * Options carry a threshold, a limit and three weights; getTesterOptionsInstance works only after
 * createOptions has filled their static maps.
 */
public class VARD2Tester extends Tester<VARD2TesterOptions> {
	private LookUpDictionary lud;
	private ConfidenceWeights confidenceWeights;

	public String getName() {
		return "VARD 2";
	}
	
	public void initialize() {
		lud = testbed.Globals.lud;
		confidenceWeights = new ConfidenceWeights(testbed.Globals.setup);
	}

	/**
	 * The weights of known variants, SoundEx and letter replacements stand for the F-scores of KV,
	 * PM and LR: scores whose precision and recall both equal the weight have it as F-score under
	 * any F-weight. ED keeps the setup's score.
	 */
	private static MethodScores scoresOfWeight(double weight) {
		int percent = (int) Math.round(weight);
		return new MethodScores(percent, 100 - percent, 100 - percent);
	}

	public void testPair(StringPair pair, Collection<VARD2TesterOptions> options) {
		for(VARD2TesterOptions option : options) {
			HashMap<String, MethodScores> scores = new HashMap<String, MethodScores>();
			scores.put("KV", scoresOfWeight(option.getKVWeight()));
			scores.put("PM", scoresOfWeight(option.getSEWeight()));
			scores.put("LR", scoresOfWeight(option.getLRWeight()));
			confidenceWeights.setScores(scores);
			double start = System.nanoTime() / 1000000.0;
			// The suggestions above the threshold are offered, best first.
			MatchesList allMatches = new MatchesList();
			for(SuggestedReplacement sr : lud.findReplacements(pair.getSource(), option.getLimit(), confidenceWeights)) {
				if(sr.getScoreWithoutUpdating() > option.getThreshold()) {
					allMatches.addMatch(sr.getReplacementString(Capitalisation.getCapitalisation(pair.getSource())));
				}
			}
			double processingTime = System.nanoTime() / 1000000.0 - start;
			boolean match = !allMatches.isEmpty() && allMatches.get(0).equalsIgnoreCase(pair.getTarget());
			addScoredPair(option, pair, match, match ? 1.0 : 0, processingTime, allMatches);
		}
	}

	@Override
	public void createOptions(Inputter inputter) {
		options = VARD2TesterOptions.createOptions(inputter, this);
	}
	
	@Override
	public VARD2TesterOptions getTesterOptionsInstance() {
		return new VARD2TesterOptions(this);
	}
}
