package model.doc;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 * Marks one word instance as another kind: a variant as a correct word, or a correct word as a
 * variant; an undoable edit.
 */
public class MarkFInstanceAsTEdit<F extends Instance, T extends Instance> extends AbstractUndoableEdit {

	private static final long serialVersionUID = 1L;

	private final F instance;
	private final int fromType;
	private final int toType;

	public MarkFInstanceAsTEdit(F fi, int toType) throws InvalidInstanceChangeException {
		checkChange(fi.getType(), toType);
		this.instance = fi;
		this.fromType = fi.getType();
		this.toType = toType;
	}

	/**
	 * Only variants and correct words change kind by marking: a normalised word has a replacement
	 * that marking cannot give or take away.
	 */
	static void checkChange(int fromType, int toType) throws InvalidInstanceChangeException {
		if (fromType == toType || !isMarkable(fromType) || !isMarkable(toType))
			throw new InvalidInstanceChangeException("A " + getTypeName(fromType) + " cannot be marked as a "
					+ getTypeName(toType));
	}

	private static boolean isMarkable(int type) {
		return type == Instance.VARIANT || type == Instance.CORRECT;
	}

	static String getTypeName(int type) {
		switch (type) {
		case Instance.VARIANT:
			return "variant";
		case Instance.NORMALISED:
			return "normalised word";
		case Instance.CORRECT:
			return "correct word";
		default:
			return "word of kind " + type;
		}
	}

	public String getActionName() {
		return "Mark \"" + instance.getText() + "\" as " + getTypeName(toType);
	}

	@Override
	public String getPresentationName() {
		return getActionName();
	}

	public void execute() throws InvalidInstanceChangeException {
		if (instance.getType() != fromType)
			throw new InvalidInstanceChangeException("\"" + instance.getText() + "\" is no longer a "
					+ getTypeName(fromType));
		instance.setType(toType);
	}

	@Override
	public void undo() throws CannotUndoException {
		super.undo();
		instance.setType(fromType);
	}

	@Override
	public void redo() throws CannotRedoException {
		super.redo();
		instance.setType(toType);
	}

}
