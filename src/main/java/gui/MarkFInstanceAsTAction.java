/*
 * A menu action that changes one instance to another type as an undoable edit. The constructor
 * builds the edit and names the action after it. actionPerformed executes the edit and posts it
 * for undo, and it shows an error dialog through Globals if InvalidInstanceChangeException is
 * thrown.
 */
package gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.undo.UndoableEditSupport;

import model.Globals;
import model.doc.Instance;
import model.doc.InvalidInstanceChangeException;
import model.doc.MarkFInstanceAsTEdit;

public class MarkFInstanceAsTAction<F extends Instance, T extends Instance> extends AbstractAction {
	
	private static final long serialVersionUID = -7964139713034760680L;
	private MarkFInstanceAsTEdit<F, T> edit;
	private UndoableEditSupport undoSupport;
	
	public MarkFInstanceAsTAction(F fi, int toType, UndoableEditSupport undoSupport) {
		this.undoSupport = undoSupport;
		try {
			this.edit = new MarkFInstanceAsTEdit<F, T>(fi, toType);
			this.putValue(NAME, edit.getActionName());
		} catch (InvalidInstanceChangeException ex) {
			Globals.getInstance().showException("Error occurred in marking instance prep.", ex);
		}
	}

	public void actionPerformed(ActionEvent ae) {
		try {
			edit.execute();
			// The edit is posted only after execute returns normally, so a change that throws
			// never enters the undo history.
			undoSupport.postEdit(edit);
		} catch (InvalidInstanceChangeException ex) {
			Globals.getInstance().showException("Error occurred marking instance.", ex);
		}
	}

}
