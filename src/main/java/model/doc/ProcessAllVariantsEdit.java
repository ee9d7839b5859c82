/*
 * Makes one pass over the document's instances and swaps each variant whose top candidate scores
 * above the threshold for an automatic ReplacedInstance. When train is set, it also trains the
 * weights on each chosen replacement. A second call to execute throws.
 */
package model.doc;

import java.util.ArrayList;
import java.util.List;

import javax.swing.text.BadLocationException;

import model.Capitalisation;
import model.ConfidenceWeights;
import model.SuggestedReplacement;
import model.lookup.LookUpDictionary;

/**
 * Normalises every variant of a document whose best candidate's confidence is above the threshold,
 * in the variant's capitalisation.
 */
public class ProcessAllVariantsEdit {

	private final double threshold;
	private final boolean train;
	private final DocumentModel model;
	private final ConfidenceWeights confidenceWeights;
	private final LookUpDictionary lud;
	private boolean executed = false;

	/**
	 * @param train whether each replacement also trains the weights
	 */
	public ProcessAllVariantsEdit(double threshold, boolean train, DocumentModel model,
			ConfidenceWeights confidenceWeights, LookUpDictionary lud) {
		this.threshold = threshold;
		this.train = train;
		this.model = model;
		this.confidenceWeights = confidenceWeights;
		this.lud = lud;
	}

	public void execute() throws CannotExecuteException, InvalidInstanceChangeException {
		if (executed)
			throw new CannotExecuteException("The variants have already been normalised");
		// The flag is set before the loop, so an execute that fails partway still counts as done
		// and cannot be run again.
		executed = true;
		// The loop runs over a copy, so it never iterates the same list that swapInstance may
		// change.
		for (Instance instance : new ArrayList<Instance>(model.getInstances())) {
			if (instance.getType() != Instance.VARIANT)
				continue;
			// A limit of -1 returns every candidate, sorted best first, so index 0 is the top one.
			List<SuggestedReplacement> candidates = lud.findReplacements(instance.getText(), -1, confidenceWeights);
			// Strictly above, as in normalising one word.
			if (candidates.isEmpty() || candidates.get(0).getScoreWithoutUpdating() <= threshold)
				continue;
			// The candidate is written in the capitalisation found on the variant's own text.
			String replacement = candidates.get(0).getReplacementString(Capitalisation.getCapitalisation(instance.getText()));
			try {
				model.swapInstance(instance, new ReplacedInstance(instance.getStart(), instance.getEnd(),
						instance.getText(), replacement, true));
			} catch (BadLocationException ex) {
				throw new CannotExecuteException(ex.getMessage());
			}
			// Training runs only after the swap succeeds, and it is given the full candidate list
			// and the chosen string.
			if (train)
				confidenceWeights.train(candidates, replacement);
		}
	}

}
