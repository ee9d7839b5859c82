/*
 * A menu action that changes the instances held by a WordHolder from fromType to toType as one
 * undoable edit, then offers to keep the dictionary in step. The constructor builds the edit and
 * names the action after it. actionPerformed runs the edit inside a ThreadedProcessEditHolder and
 * posts that holder for undo. It may then ask a yes/no question, and on Yes it executes and posts
 * a separate dictionary edit.
 */
package gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.undo.UndoableEditSupport;

import model.Globals;
import model.doc.DocumentModel;
import model.doc.Instance;
import model.doc.InvalidInstanceChangeException;
import model.doc.MarkAllFInstancesAsTEdit;
import model.doc.WordHolder;

public class MarkAllFInstancesAsTAction<F extends Instance, T extends Instance> extends AbstractAction {
	
	private static final long serialVersionUID = -7964139713034760680L;
	private MarkAllFInstancesAsTEdit<F, T> edit;
	private final WordHolder wh;
	private final DocumentModel docModel;
	private final UndoableEditSupport undoSupport;
	private final QuestionAsker questionAsker;
	
	public MarkAllFInstancesAsTAction(WordHolder wh, int fromType, int toType, DocumentModel docModel, UndoableEditSupport undoSupport, QuestionAsker questionAsker) {
		this.docModel = docModel;
		this.undoSupport = undoSupport;
		this.questionAsker = questionAsker;
		this.wh = wh;
		try {
			this.edit = new MarkAllFInstancesAsTEdit<F, T>(wh, fromType, toType);
			this.putValue(NAME, edit.getActionName());
		} catch (InvalidInstanceChangeException ex) {
			Globals.getInstance().showException("Error occurred in marking all instances prep.", ex);
		}
	}

	public void actionPerformed(ActionEvent ae) {
		ThreadedProcessEditHolder tEdit = new ThreadedProcessEditHolder(edit);
		tEdit.execute();
		// The holder is posted rather than the inner edit, so undo and redo go through it.
		undoSupport.postEdit(tEdit);
		// Marking as correct only asks about adding when the word is not already in the
		// dictionary.
		if (edit.getToType() == Instance.CORRECT && !wh.isInDictionary()) {
			QuestionAsker.Answer answer = questionAsker.askYesNoQuestion("Add to dictionary?", 
					"Would you like to add this word to the dictionary?");
			if (answer == QuestionAsker.Answer.Yes) {
				// The dictionary change is its own edit, posted after the marking edit, so the two
				// are undone one step at a time.
				DocumentModel.AddWordToDictionaryEdit addEdit = docModel.getAddWordToDictionaryEdit(wh, wh.getWord());
				addEdit.execute();
				undoSupport.postEdit(addEdit);
			}
		} else if (edit.getToType() == Instance.VARIANT) {
			QuestionAsker.Answer answer = questionAsker.askYesNoQuestion("Remove from dictionary?",
					"Would you like to remove this word from the dictionary?\n" +
					"This will result in the word being marked as a variant in future.");
			if (answer == QuestionAsker.Answer.Yes) {
				DocumentModel.RemoveWordFromDictionaryEdit removeEdit = docModel.getRemoveWordFromDictionaryEdit(wh, wh.getWord());
				removeEdit.execute();
				undoSupport.postEdit(removeEdit);
			}
		}
	}

}
