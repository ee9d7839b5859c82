/*
 * Drives the document model and two marking actions from the command line without a window. It
 * reads the setup folder and the file named first, takes the first variant word, marks that one
 * instance as correct and undoes it. It then marks all instances of the word, answering yes to
 * every question, and undoes twice. A progress listener releases a semaphore on each
 * finishProgress, and main acquires it to wait for the steps that run on threads. Last, it trains
 * the confidence weights once on the word's best candidate and prints the weights table before and
 * after.
 */
import java.io.File;
import java.util.List;
import java.util.concurrent.Semaphore;

import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEditSupport;

import gui.ConfidenceWeightsTableModel;
import gui.MarkAllFInstancesAsTAction;
import gui.MarkFInstanceAsTAction;
import gui.QuestionAsker;
import model.Capitalisation;
import model.ConfidenceWeights;
import model.Globals;
import model.ProgressListener;
import model.Setup;
import model.SuggestedReplacement;
import model.doc.DocumentModel;
import model.doc.Instance;
import model.doc.WordHolder;
import model.lookup.LookUpDictionary;

/**
 * Marks a variant of a file as a correct word, then all its instances, undoing each, and trains the
 * weights once, printing the weights table before and after.
 *
 *   java -cp target/classes examples/GuiActionsExample.java FILE
 */
public class GuiActionsExample {

	/** Released each time a threaded edit finishes. */
	static final Semaphore FINISHED = new Semaphore(0);

	public static void main(String[] args) throws Exception {
		Setup setup = new Setup();
		setup.readFromFolder(new File("setup"));
		LookUpDictionary lud = new LookUpDictionary(setup);
		ConfidenceWeights weights = new ConfidenceWeights(setup);
		DocumentModel model = new DocumentModel(setup, weights, lud);
		model.processNewFile(new File(args[0]));
		// Only finishProgress matters here: each release lets one FINISHED.acquire below go on, so
		// main prints only after a threaded step has ended.
		Globals.getInstance().addProgressListener(new ProgressListener() {
			public void startProgress(int total) {}
			public void startIndeterminateProgress() {}
			public void setProgressCurrent(int current) {}
			public void writeProgressMessage(String message) {}
			public void finishProgress() { FINISHED.release(); }
			public void terminateProgressDisplay() {}
		});
		UndoManager undoManager = new UndoManager();
		UndoableEditSupport undoSupport = new UndoableEditSupport();
		undoSupport.addUndoableEditListener(undoManager);

		Instance variant = null;
		// Keeps the first instance of type VARIANT in document order; words inside foreign text
		// are not among these instances.
		for (Instance instance : model.getInstances()) {
			if (instance.getType() == Instance.VARIANT && variant == null)
				variant = instance;
		}
		WordHolder wh = model.getWordHolder(variant.getText());
		print("Read", wh);

		MarkFInstanceAsTAction<Instance, Instance> markOne = new MarkFInstanceAsTAction<Instance, Instance>(variant, Instance.CORRECT, undoSupport);
		System.out.println("\n" + markOne.getValue(MarkFInstanceAsTAction.NAME));
		markOne.actionPerformed(null);
		print("Performed", wh);
		undoManager.undo();
		print("Undone", wh);

		QuestionAsker yes = (title, question) -> {
			System.out.println("Asked: " + question + " Yes");
			return QuestionAsker.Answer.Yes;
		};
		MarkAllFInstancesAsTAction<Instance, Instance> markAll = new MarkAllFInstancesAsTAction<Instance, Instance>(wh, Instance.VARIANT, Instance.CORRECT, model, undoSupport, yes);
		System.out.println("\n" + markAll.getValue(MarkAllFInstancesAsTAction.NAME));
		markAll.actionPerformed(null);
		// Waits for the threaded marking of all instances to finish; the first undo below is not
		// waited on, the second is.
		FINISHED.acquire();
		print("Performed", wh);
		undoManager.undo();
		print("Undone the dictionary change", wh);
		undoManager.undo();
		FINISHED.acquire();
		print("Undone the marking", wh);

		// The table reads the same weights object that train changes, so the two printouts show
		// the effect of one training step.
		ConfidenceWeightsTableModel table = new ConfidenceWeightsTableModel(weights);
		printTable(table);
		// Trains as if the variant's best candidate had been chosen for it.
		List<SuggestedReplacement> candidates = lud.findReplacements(variant.getText(), -1, weights);
		// With no candidates the variant itself is the chosen word, and train then gives each of
		// the four methods one false negative and nothing else.
		String chosen = candidates.isEmpty() ? variant.getText() : candidates.get(0).getReplacementString(Capitalisation.CapType.LOWER);
		System.out.println("Training on \"" + variant.getText() + "\" -> \"" + chosen + "\"");
		weights.train(candidates, chosen);
		printTable(table);
		System.exit(0);
	}

	/**
	 * Prints the type of each instance of the word and whether the dictionary holds the word at
	 * this step.
	 */
	static void print(String step, WordHolder wh) {
		StringBuilder kinds = new StringBuilder();
		for (Instance instance : wh.getInstances())
			kinds.append(" ").append(instance.getType());
		System.out.println(step + ": \"" + wh.getWord() + "\" kinds" + kinds + ", in dictionary: " + wh.isInDictionary());
	}

	static void printTable(ConfidenceWeightsTableModel table) {
		for (int col = 0; col < table.getColumnCount(); col++)
			System.out.print(table.getColumnName(col) + "\t");
		System.out.println();
		for (int row = 0; row < table.getRowCount(); row++) {
			for (int col = 0; col < table.getColumnCount(); col++)
				System.out.print(table.getValueAt(row, col) + "\t");
			System.out.println();
		}
	}

}
