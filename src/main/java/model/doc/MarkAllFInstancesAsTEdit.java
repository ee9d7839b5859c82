/*
 * Moves every instance of one word from one kind to the other and remembers which instances it
 * changed, so that undo and redo act only on those. Call execute first: until then the list of
 * changed instances is empty, and undo and redo change nothing.
 */
package model.doc;

import java.util.ArrayList;
import java.util.List;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 * Marks every instance of one kind of a word as another kind; an undoable edit.
 */
public class MarkAllFInstancesAsTEdit<F extends Instance, T extends Instance> extends AbstractUndoableEdit {

	private static final long serialVersionUID = 1L;

	private final WordHolder wh;
	private final int fromType;
	private final int toType;
	private final List<Instance> marked = new ArrayList<Instance>();

	public MarkAllFInstancesAsTEdit(WordHolder wh, int fromType, int toType) throws InvalidInstanceChangeException {
		// The change is checked before any field is set. Only a variant-to-correct-word change, or
		// the reverse, gets past this line.
		MarkFInstanceAsTEdit.checkChange(fromType, toType);
		this.wh = wh;
		this.fromType = fromType;
		this.toType = toType;
	}

	public String getActionName() {
		return "Mark all \"" + wh.getWord() + "\" " + MarkFInstanceAsTEdit.getTypeName(fromType) + "s as "
				+ MarkFInstanceAsTEdit.getTypeName(toType) + "s";
	}

	@Override
	public String getPresentationName() {
		return getActionName();
	}

	public int getToType() {
		return toType;
	}

	public void execute() {
		// Clearing the list means a repeated execute records only the instances it changed on that
		// run, so undo never reverts instances it left alone.
		marked.clear();
		for (Instance instance : wh.getInstances()) {
			if (instance.getType() == fromType) {
				instance.setType(toType);
				marked.add(instance);
			}
		}
	}

	@Override
	public void undo() throws CannotUndoException {
		super.undo();
		for (Instance instance : marked)
			instance.setType(fromType);
	}

	@Override
	public void redo() throws CannotRedoException {
		super.redo();
		for (Instance instance : marked)
			instance.setType(toType);
	}

}
