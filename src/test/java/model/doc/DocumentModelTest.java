/*
 * Checks two parts of the document model: loading a file into the styled document, then
 * normalising every variant in one edit, and keeping a start-keyed element list right when
 * elements move. The first test builds the model from the shared setup folder. It feeds one line
 * through both steps and compares the document text after each. The second test works on a plain
 * styled document with positions made by hand.
 */
package model.doc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.text.DefaultStyledDocument;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import model.ConfidenceWeights;
import model.Setup;
import model.lookup.LookUpDictionary;

public class DocumentModelTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void normaliseAllTrains() throws Exception {
		Setup setup = new Setup();
		setup.readFromFolder(new File("setup"));
		LookUpDictionary lud = new LookUpDictionary(setup);
		ConfidenceWeights weights = new ConfidenceWeights(setup);
		DocumentModel model = new DocumentModel(setup, weights, lud);
		// The escaped angle brackets are decoded on load, while the literal hi tags stay in the
		// text as typed, as the assertion after processNewFile shows.
		String text = "&lt;Vppon&gt; the <hi>quene</hi>";
		File in = folder.newFile();
		Files.write(in.toPath(), text.getBytes(StandardCharsets.UTF_8));
		model.processNewFile(in);
		assertEquals("<Vppon> the <hi>quene</hi>", model.getDocument().getText(0, model.getDocument().getLength()));

		// The known-variants recall is read before the edit so that the later assertion can show
		// that processing all variants raised it.
		double knownVariantsRecall = weights.getScore("KV").getRecallPercent();
		ProcessAllVariantsEdit edit = new ProcessAllVariantsEdit(50, true, model, weights, lud);
		edit.execute();
		assertEquals("<Upon> the <hi>queen</hi>", model.getDocument().getText(0, model.getDocument().getLength()));
		assertTrue(weights.getScore("KV").getRecallPercent() > knownVariantsRecall);


		// An edit that has run once must refuse a second execute with CannotExecuteException;
		// reaching the throw means it ran again.
		try {
			edit.execute();
			throw new AssertionError("executed twice");
		} catch (CannotExecuteException expected) {
		}
	}

	@Test
	public void startMovedOntoAnotherReplacesIt() throws Exception {
		DefaultStyledDocument doc = new DefaultStyledDocument();
		doc.insertString(0, "one two three", null);
		DocumentElementList<IgnorableText> list = new DocumentElementList<IgnorableText>();
		// The element one covers "one" (offsets 0 to 3) and two covers "two" (offsets 4 to 7),
		// each put in the list under its own start.
		IgnorableText one = new IgnorableText(doc.createPosition(0), doc.createPosition(3));
		IgnorableText two = new IgnorableText(doc.createPosition(4), doc.createPosition(7));
		list.put(one.getStart(), one);
		list.put(two.getStart(), two);
		// Saving one's start and restoring it at offset 4 moves it onto two's start, so the list
		// keeps one under that key in place of two.
		one.saveStart();
		one.restoreStart(doc, 4);
		// The replaced element's later move leaves the list alone.
		two.saveStart();
		two.restoreStart(doc, 8);
		// After both moves one element is left, and it is the one found under one's start.
		assertEquals(1, list.size());
		assertEquals(one, list.getElementWithStart(one.getStart()));
	}

}
