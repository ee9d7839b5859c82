package model.doc;

import java.util.ArrayList;
import java.util.List;

import javax.swing.text.BadLocationException;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import model.Capitalisation;
import model.ConfidenceWeights;
import model.SuggestedReplacement;
import model.lookup.LookUpDictionary;

/**
 * Normalises every variant of a document whose best candidate's confidence is above the threshold,
 * in the variant's capitalisation; an undoable edit.
 */
public class ProcessAllVariantsEdit extends AbstractUndoableEdit {

	private static final long serialVersionUID = 1L;

	private final double threshold;
	private final boolean train;
	private final DocumentModel model;
	private final ConfidenceWeights confidenceWeights;
	private final LookUpDictionary lud;
	private final List<Instance> variants = new ArrayList<Instance>();
	private final List<ReplacedInstance> replacements = new ArrayList<ReplacedInstance>();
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
		executed = true;
		for (Instance instance : new ArrayList<Instance>(model.getInstances())) {
			if (instance.getType() != Instance.VARIANT)
				continue;
			List<SuggestedReplacement> candidates = lud.findReplacements(instance.getText(), -1, confidenceWeights);
			// Strictly above, as in normalising one word.
			if (candidates.isEmpty() || candidates.get(0).getScoreWithoutUpdating() <= threshold)
				continue;
			String replacement = candidates.get(0).getReplacementString(Capitalisation.getCapitalisation(instance.getText()));
			ReplacedInstance replaced = new ReplacedInstance(instance.getStart(), instance.getEnd(), instance.getText(),
					replacement, true);
			swap(instance, replaced);
			variants.add(instance);
			replacements.add(replaced);
			if (train)
				confidenceWeights.train(candidates, replacement);
		}
	}

	private void swap(Instance from, Instance to) throws CannotExecuteException, InvalidInstanceChangeException {
		try {
			model.swapInstance(from, to);
		} catch (BadLocationException ex) {
			throw new CannotExecuteException(ex.getMessage());
		}
	}

	@Override
	public String getPresentationName() {
		return "Normalise All";
	}

	@Override
	public void undo() throws CannotUndoException {
		super.undo();
		try {
			for (int i = replacements.size() - 1; i >= 0; i--)
				swap(replacements.get(i), variants.get(i));
		} catch (CannotExecuteException | InvalidInstanceChangeException ex) {
			throw new CannotUndoException();
		}
	}

	@Override
	public void redo() throws CannotRedoException {
		super.redo();
		try {
			for (int i = 0; i < replacements.size(); i++)
				swap(variants.get(i), replacements.get(i));
		} catch (CannotExecuteException | InvalidInstanceChangeException ex) {
			throw new CannotRedoException();
		}
	}

}
