/*
 * Exercises the marking actions and the weights table against a document model built from the
 * setup folder and the text 'vppon the vppon', whose instances 0 and 2 are vppon and instance 1 is
 * the. Edits go through an UndoableEditSupport into an UndoManager, so undos can be stepped one at
 * a time. A handler records each error into shown, and a progress listener releases a permit on
 * every finish so that tests can wait for background work.
 */
package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

import javax.swing.SwingUtilities;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEditSupport;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import model.ConfidenceWeights;
import model.ErrorMessageHandler;
import model.Globals;
import model.ProgressListener;
import model.Setup;
import model.doc.DocumentModel;
import model.doc.Instance;
import model.lookup.LookUpDictionary;

public class ActionsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private LookUpDictionary lud;
	private ConfidenceWeights weights;
	private DocumentModel model;
	private final List<Instance> instances = new ArrayList<Instance>();
	private final UndoManager undoManager = new UndoManager();
	private final UndoableEditSupport undoSupport = new UndoableEditSupport();
	/**
	 * Static so that the listener, added once for the class, can release permits that each test
	 * acquires.
	 */
	private static final Semaphore FINISHED = new Semaphore(0);
	private final List<String> shown = new ArrayList<String>();

	@BeforeClass
	public static void listen() {
		Globals.getInstance().addProgressListener(new ProgressListener() {
			public void startProgress(int total) {}
			public void startIndeterminateProgress() {}
			public void setProgressCurrent(int current) {}
			public void writeProgressMessage(String message) {}
			public void finishProgress() { FINISHED.release(); }
			public void terminateProgressDisplay() {}
		});
	}

	@Before
	public void setUp() throws Exception {
		Setup setup = new Setup();
		setup.readFromFolder(new File("setup"));
		lud = new LookUpDictionary(setup);
		weights = new ConfidenceWeights(setup);
		model = new DocumentModel(setup, weights, lud);
		File file = folder.newFile();
		// Gives three instances in text order, with vppon as a variant and the as a correct word.
		Files.write(file.toPath(), "vppon the vppon".getBytes(StandardCharsets.UTF_8));
		model.processNewFile(file);
		instances.addAll(model.getInstances());
		undoSupport.addUndoableEditListener(undoManager);
		// Replaced before each test so that shown holds only that test's messages.
		Globals.getInstance().setErrorMessageHandler(new ErrorMessageHandler() {
			public void showException(String message, Throwable e) { shown.add(e.getMessage()); }
			public void showError(String message) { shown.add(message); }
		});
	}

	@Test
	public void marksOneInstanceAndUndoes() {
		new MarkFInstanceAsTAction<Instance, Instance>(instances.get(0), Instance.CORRECT, undoSupport).actionPerformed(null);
		assertEquals(Instance.CORRECT, instances.get(0).getType());
		// The other vppon instance is left a variant.
		assertEquals(Instance.VARIANT, instances.get(2).getType());
		undoManager.undo();
		assertEquals(Instance.VARIANT, instances.get(0).getType());
	}

	@Test
	public void refusesAnImpossibleChange() {
		MarkFInstanceAsTAction<Instance, Instance> action = new MarkFInstanceAsTAction<Instance, Instance>(instances.get(1), Instance.CORRECT, undoSupport);
		// Constructing the action is enough to report the error; the action is never performed.
		new MarkFInstanceAsTAction<Instance, Instance>(instances.get(1), Instance.NORMALISED, undoSupport);
		assertEquals(List.of("A correct word cannot be marked as a correct word",
				"A correct word cannot be marked as a normalised word"), shown);
		// A refused action gets no name.
		assertNull(action.getValue(MarkFInstanceAsTAction.NAME));
	}

	@Test
	public void marksAllAsksAboutTheDictionaryAndUndoesInTurn() throws Exception {
		List<String> asked = new ArrayList<String>();
		new MarkAllFInstancesAsTAction<Instance, Instance>(model.getWordHolder("vppon"), Instance.VARIANT, Instance.CORRECT,
				model, undoSupport, (title, question) -> {
					asked.add(title);
					return QuestionAsker.Answer.Yes;
				}).actionPerformed(null);
		// Blocks until the action's work signals that it has finished.
		FINISHED.acquire();
		assertEquals(Instance.CORRECT, instances.get(2).getType());
		assertNotNull(lud.checkWords("vppon"));
		// Answering Yes added vppon to the dictionary as its own edit, so the first undo removes
		// the word and the second reverts the marks, which again signals finish.
		undoManager.undo();
		assertNull(lud.checkWords("vppon"));
		undoManager.undo();
		FINISHED.acquire();
		assertEquals(Instance.VARIANT, instances.get(0).getType());
		assertEquals(Instance.VARIANT, instances.get(2).getType());

		new MarkAllFInstancesAsTAction<Instance, Instance>(model.getWordHolder("the"), Instance.CORRECT, Instance.VARIANT,
				model, undoSupport, (title, question) -> {
					asked.add(title);
					return QuestionAsker.Answer.No;
				}).actionPerformed(null);
		FINISHED.acquire();
		assertEquals(Instance.VARIANT, instances.get(1).getType());
		// Answering No still marks the instance but keeps the in the dictionary.
		assertNotNull(lud.checkWords("the"));
		assertEquals(List.of("Add to dictionary?", "Remove from dictionary?"), asked);
	}

	@Test
	public void weightsTableFollowsTheWeights() throws Exception {
		ConfidenceWeightsTableModel table = new ConfidenceWeightsTableModel(weights);
		final int[] changes = { 0 };
		table.addTableModelListener(e -> changes[0]++);
		double before = (Double) table.getValueAt(0, 1);
		weights.setFWeight(2);
		// An empty task on the event thread runs after the table's queued change notification, so
		// the count has settled by then.
		SwingUtilities.invokeAndWait(() -> {});
		assertEquals(1, changes[0]);
		assertEquals("Known Variants", table.getValueAt(0, 0));
		// Row 0 is the known-variants method, and its value follows the new F-weight.
		assertTrue((Double) table.getValueAt(0, 1) != before);
	}

}
