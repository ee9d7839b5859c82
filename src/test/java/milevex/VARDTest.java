/*
 * Checks the VARD front end built from the setup folder: variant detection, suggestions and
 * normalisation that keep the word's capitalisation, the confidence threshold, and normalising
 * files into tagged XML and plain text with type and token counts.
 */
package milevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class VARDTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * JUnit makes a new instance for each test, so a threshold set in one test does not reach the
	 * others.
	 */
	private final VARD vard;

	public VARDTest() throws Exception {
		vard = new VARD(new File("setup"), 50, 1, true);
	}

	private File write(String text) throws Exception {
		File file = folder.newFile();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void normalisesWordsInTheirCapitalisation() {
		assertTrue(vard.isVariant("vppon"));
		assertFalse(vard.isVariant("King"));
		List<Suggestion> suggestions = vard.getNormalisationSuggestions("Quene", 2);
		assertTrue(suggestions.size() <= 2);
		// The suggestion takes the word's capitalisation, so Quene gives Queen.
		assertEquals("Queen", suggestions.get(0).getNormalisation());
		Normalisation upon = vard.normalise("VPPON");
		// All capitals stay all capitals.
		assertEquals("UPON", upon.getNormalised());
		assertTrue(upon.isNormalised() && upon.getConfidence() > 50);
		assertEquals("love", vard.normaliseToString("loue"));

		Normalisation correct = vard.normalise("king");
		assertFalse(correct.isVariant() || correct.isNormalised());
		Normalisation unknown = vard.normalise("xqzt");
		assertTrue(unknown.isVariant());
		assertFalse(unknown.isNormalised());
		// An unknown word is a variant with no normalisation.
		assertNull(unknown.getNormalised());
	}

	@Test
	public void thresholdIsStrict() {
		double confidence = vard.normalise("vppon").getConfidence();
		// At exactly the word's own confidence it is not normalised, so a word must exceed the
		// threshold; the string form then returns the word as given.
		vard.setThreshold(confidence);
		assertFalse(vard.normalise("vppon").isNormalised());
		assertEquals("vppon", vard.normaliseToString("vppon"));
	}

	@Test
	public void normalisesPlainFile() throws Exception {
		File xml = new File(folder.getRoot(), "out.xml"), plain = new File(folder.getRoot(), "out.txt");
		NormalisationStats stats = vard.normaliseFile(write("Vppon the quene.\nI loue xqzt vppon"), xml, plain);
		// Vppon keeps its initial capital, and xqzt, a variant without a normalisation, stays
		// untagged.
		assertEquals("<normalised orig=\"Vppon\" auto=\"true\">Upon</normalised> the "
				+ "<normalised orig=\"quene\" auto=\"true\">queen</normalised>.\nI "
				+ "<normalised orig=\"loue\" auto=\"true\">love</normalised> xqzt "
				+ "<normalised orig=\"vppon\" auto=\"true\">upon</normalised>", read(xml));
		assertEquals("Upon the queen.\nI love xqzt upon", read(plain));
		// types: vppon quene the i loue xqzt; tokens: 7
		assertEquals(6, stats.getTypeCount());
		// The variants vppon, quene, loue and xqzt make 5 tokens because vppon comes twice; all
		// but xqzt are replaced, giving 3 types and 4 tokens; the and i are correct.
		assertEquals(4, stats.getVariantTypeCount());
		assertEquals(3, stats.getReplacedTypeCount());
		assertEquals(2, stats.getCorrectTypeCount());
		assertEquals(7, stats.getTokenCount());
		assertEquals(5, stats.getVariantTokenCount());
		assertEquals(4, stats.getReplacedTokenCount());
		assertEquals(2, stats.getCorrectTokenCount());
	}

	@Test
	public void keepsTagsEntitiesAndForeignTextOfXml() throws Exception {
		String input = "<?xml version=\"1.0\"?>\n<text><partition part=\"1\" tokens=\"9\" state=\"queued\">"
				+ "<normalised orig=\"vnto\" auto=\"false\">unto</normalised> vs &amp; <p>haue</p>"
				+ " <foreign lang=\"la\">vppon haue</foreign> the</partition></text>";
		File xml = new File(folder.getRoot(), "out.xml"), plain = new File(folder.getRoot(), "out.txt");
		// With no plain file given, none is written.
		NormalisationStats stats = vard.normaliseFile(write(input), xml, null);
		// Only vs and haue gain tags; the existing tag, the entity and the foreign words stay as
		// they were.
		assertEquals(input.replace(" vs ", " <normalised orig=\"vs\" auto=\"true\">us</normalised> ")
				.replace("<p>haue</p>", "<p><normalised orig=\"haue\" auto=\"true\">have</normalised></p>"), read(xml));
		assertFalse(plain.exists());
		// unto, vs, haue and the; the foreign words are not counted
		assertEquals(4, stats.getTokenCount());
		// The two new replacements plus the existing unto.
		assertEquals(3, stats.getReplacedTokenCount());

		vard.normaliseFile(xml, null, plain);
		// Plain output drops the tags, decodes the entity and keeps the foreign words, and the
		// newline after the XML declaration stays at the start.
		assertEquals("\nunto us & have vppon haue the", read(plain));

		// Tags at the very start of the text, one inside the other.
		input = "<partition part=\"1\" tokens=\"2\" state=\"queued\"><normalised orig=\"vnto\" auto=\"false\">unto</normalised> vs</partition>";
		vard.normaliseFile(write(input), xml, null);
		assertEquals(input.replace(" vs", " <normalised orig=\"vs\" auto=\"true\">us</normalised>"), read(xml));
	}

	@Test(expected = VARDException.class)
	public void missingFileFails() throws Exception {
		vard.normaliseFile(new File(folder.getRoot(), "missing.txt"), null, null);
	}

}
