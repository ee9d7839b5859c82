package gui;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import model.Globals;
import model.doc.MarkAllFInstancesAsTEdit;

/**
 * Carries out, undoes and redoes an edit over a whole document on a thread of its own, with its
 * progress shown through the globals; stands for the edit in the undo history. Each step waits for
 * the one before it.
 */
public class ThreadedProcessEditHolder extends AbstractUndoableEdit {

	private static final long serialVersionUID = 1L;

	private final MarkAllFInstancesAsTEdit<?, ?> edit;
	private Thread thread;

	public ThreadedProcessEditHolder(MarkAllFInstancesAsTEdit<?, ?> edit) {
		this.edit = edit;
	}

	public void execute() {
		runThreaded(new Runnable() {
			public void run() {
				edit.execute();
			}
		});
	}

	@Override
	public void undo() throws CannotUndoException {
		super.undo();
		runThreaded(new Runnable() {
			public void run() {
				edit.undo();
			}
		});
	}

	@Override
	public void redo() throws CannotRedoException {
		super.redo();
		runThreaded(new Runnable() {
			public void run() {
				edit.redo();
			}
		});
	}

	@Override
	public String getPresentationName() {
		return edit.getPresentationName();
	}

	private synchronized void runThreaded(final Runnable step) {
		final Thread previous = thread;
		thread = new Thread(new Runnable() {
			public void run() {
				Globals global = Globals.getInstance();
				try {
					if (previous != null)
						previous.join();
					global.startIndeterminateProgress();
					global.writeProgressMessage(edit.getPresentationName());
					step.run();
				} catch (InterruptedException | RuntimeException ex) {
					global.showException("Error occurred in " + edit.getPresentationName(), ex);
				} finally {
					global.finishProgress();
				}
			}
		});
		thread.start();
	}

}
