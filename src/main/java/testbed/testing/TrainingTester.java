package testbed.testing;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.text.BadLocationException;

import model.Capitalisation;
import model.ConfidenceWeights;
import model.Globals;
import model.SuggestedReplacement;
import model.doc.DocumentModel;
import model.lookup.LookUpDictionary;

import testbed.input.Inputter;
import testbed.input.StringPair;
import testbed.options.SampleOption;

/**
 * Runs with TrainingTesterOptions, so each option set fixes a training file, sample size,
 * F-measure, real-word flag and threshold.
 */
public class TrainingTester extends Tester<TrainingTesterOptions> {
	private LookUpDictionary lud;
	private ConfidenceWeights confidenceWeights;
	
	@Override
	public void initialize() {
		lud = testbed.Globals.lud;
		confidenceWeights = new ConfidenceWeights(testbed.Globals.setup);
	}

	@Override
	public void createOptions(Inputter inputter) {
		// Fills the static option maps that the TrainingTesterOptions constructor reads, so this
		// must run before getTesterOptionsInstance.
		options = TrainingTesterOptions.createOptions(inputter, this);
	}

	@Override
	public String getName() {
		return "Training";
	}
	
	@Override
	public TrainingTesterOptions getTesterOptionsInstance() {
		// Each call draws the next values from those shared options.
		return new TrainingTesterOptions(this);
	}

	/**
	 * Gives each option set the scores of weights trained afresh, through the document model, on
	 * the normalised words of the sample files up to its own, in the order of the sample option,
	 * with its F-measure as F-weight; then tests the pairs.
	 */
	@Override
	protected void testPairs(Collection<StringPair> pairs,
			Collection<TrainingTesterOptions> options) {
		SampleOption filesOption = TrainingTesterOptions.filesOptions.get(this);
		// A full round of the sample option's files, which leaves it where it was; each file once,
		// as the files repeat to line up with the other options.
		List<File> files = new ArrayList<File>();
		for(int i = 0; i < filesOption.getSelectedValues().size(); i++) {
			File file = filesOption.nextFile();
			if(!files.contains(file)) {
				files.add(file);
			}
		}
		for(TrainingTesterOptions option : options) {
			ConfidenceWeights trained = new ConfidenceWeights(testbed.Globals.setup);
			trained.setFWeight(option.getFMeasure());
			DocumentModel docModel = new DocumentModel(testbed.Globals.setup, trained, lud);
			for(File file : files) {
				try {
					docModel.processNewFile(file);
					docModel.trainOnNormalisedWords();
				} catch (IOException | BadLocationException ex) {
					Globals.getInstance().showException("Error occurred training on " + file, ex);
				}
				if(file.equals(option.getTrainingFile())) {
					break;
				}
			}
			option.setScores(trained.getScores());
		}
		super.testPairs(pairs, options);
	}

	/**
	 * Scores the candidates again under each option set's trained weights: the candidates above
	 * the threshold are offered, and the pair matches when the best of them is the target.
	 */
	@Override
	public void testPair(StringPair pair,
			Collection<TrainingTesterOptions> options) {
		double start = System.nanoTime() / 1000000.0;
		List<SuggestedReplacement> candidates = new ArrayList<SuggestedReplacement>(lud.findReplacements(pair.getSource(), -1, confidenceWeights));
		double findingTime = System.nanoTime() / 1000000.0 - start;
		for(TrainingTesterOptions option : options) {
			if(!option.isCountRealWords() && pair.isRealWord()) {
				continue;
			}
			start = System.nanoTime() / 1000000.0;
			confidenceWeights.setScores(option.getScores());
			confidenceWeights.setFWeight(option.getFMeasure());
			for(SuggestedReplacement sr : candidates) {
				sr.reCalculateScore(confidenceWeights);
			}
			Collections.sort(candidates);
			MatchesList allMatches = new MatchesList();
			for(SuggestedReplacement sr : candidates) {
				if(sr.getScoreWithoutUpdating() > option.getThreshold()) {
					allMatches.addMatch(sr.getReplacementString(Capitalisation.getCapitalisation(pair.getSource())));
				}
			}
			double processingTime = findingTime + System.nanoTime() / 1000000.0 - start;
			boolean match = !allMatches.isEmpty() && allMatches.get(0).equalsIgnoreCase(pair.getTarget());
			addScoredPair(option, pair, match, match ? 1.0 : 0, processingTime, allMatches);
		}
	}
}
