/*
 * Tests the inputters on two small tagged sample files, one of genre play and one of law. It
 * compares the string pairs and typed words each inputter gives for the play file. It also checks
 * the genre values they record, a variants-list reader with odd lines, and a parse of a missing
 * file. Each test reads fresh copies of the files made before it.
 */
package testbed.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class InputtersTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The two sample files, a.txt of genre play and b.txt of genre law, rewritten before each
	 * test.
	 */
	private List<File> files;

	@Before
	public void makeSamples() throws IOException {
		// then -> than is a real-word normalisation, vppon a variant left as it stands
		files = Arrays.asList(sample("a.txt", "play", "He is older <normalised orig=\"then\" auto=\"false\">than</normalised> his "
				+ "<normalised orig=\"sonne\" auto=\"false\">son</normalised> and sat vppon the hill."),
				sample("b.txt", "law", "The <normalised orig=\"lorde\" auto=\"false\">lord</normalised> is good."));
	}

	/**
	 * Writes a genre meta line followed by the text inside a text element, the form the inputters
	 * read.
	 */
	private File sample(String name, String genre, String text) throws IOException {
		File file = new File(folder.getRoot(), name);
		Files.write(file.toPath(), ("<meta field=\"genre\">" + genre + "</meta>\n<text>" + text + "</text>\n")
				.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	/** Initializes and parses all the samples, and gives the data of the first one. */
	private InputData parse(Inputter inputter) throws IOException {
		// initialize must come before parse. The File and genre keys then select the data of a.txt
		// only.
		inputter.initialize(files);
		inputter.parse();
		TreeMap<String, String> metadata = new TreeMap<String, String>();
		metadata.put("File", "a.txt");
		metadata.put("genre", "play");
		return inputter.getData(metadata);
	}

	/** The pairs sorted, ! marking a real word, = a pair not to be replaced. */
	private static String pairs(InputData data) {
		List<String> list = new ArrayList<String>();
		for (StringPair pair : data.getPairs()) {
			list.add(pair.getSource() + ">" + pair.getTarget() + (pair.isRealWord() ? "!" : "") + (pair.shouldReplace() ? "" : "="));
		}
		// Sorting makes the comparison independent of the order in which an inputter gives its
		// pairs.
		Collections.sort(list);
		return list.toString();
	}

	/**
	 * Keeps only the picked words, as word:type plus the pair when there is one. A picked word the
	 * data lacks, such as than or son here, is simply absent.
	 */
	private static String words(InputData data, String... picked) {
		List<String> list = new ArrayList<String>();
		for (Word word : data.getWords()) {
			if (Arrays.asList(picked).contains(word.getWord())) {
				list.add(word.getWord() + ":" + word.getType() + (word.getStringPair() == null ? "" : ":" + word.getStringPair()));
			}
		}
		Collections.sort(list);
		return list.toString();
	}

	@Test
	public void vardInputterAddsNormalisedPairsAndTypedWords() throws IOException {
		// VARDInputter marks no pair as a real word. It types words by their original spelling:
		// then and sonne are Replaced, vppon is a Variant and hill is Correct.
		InputData data = parse(new VARDInputter());
		assertEquals("[sonne>son, then>than]", pairs(data));
		assertEquals("[hill:Correct, sonne:Replaced:sonne -> son, then:Replaced:then -> than, vppon:Variant]",
				words(data, "then", "sonne", "vppon", "hill", "than", "son"));
	}

	@Test
	public void sampleInputterFlagsRealWords() throws IOException {
		// SampleInputter marks then>than as a real word with !, while sonne>son stays plain.
		InputData data = parse(new SampleInputter());
		assertEquals("[sonne>son, then>than!]", pairs(data));
		assertEquals("[hill:Correct, then:Replaced:then -> than, vppon:Variant]", words(data, "then", "vppon", "hill", "than"));
		assertEquals("[sonne>son, then>than!]", pairs(parse(new SampleInputterVardVariantsAndReplacedTags())));
	}

	@Test
	public void recordingInputtersFileDataUnderGenre() throws IOException {
		// The all-variant inputter adds vppon>vppon marked not to be replaced, and gives no words
		// at all.
		SampleInputterAllVariant allVariant = new SampleInputterAllVariant();
		InputData data = parse(allVariant);
		assertEquals("[sonne>son, then>than, vppon>vppon=]", pairs(data));
		assertTrue(data.getWords().isEmpty());
		// Field values list both genres, even though getData picked only play.
		assertTrue(allVariant.getPossibleFieldValues("genre").containsAll(Arrays.asList("play", "law")));

		SampleInputterRemoveTags removeTags = new SampleInputterRemoveTags();
		data = parse(removeTags);
		assertEquals("[sonne>son, then>than]", pairs(data));
		// With the tags removed, then is typed Correct and sonne Variant, and neither is Replaced.
		assertEquals("[hill:Correct, sonne:Variant, then:Correct, vppon:Variant]", words(data, "then", "sonne", "vppon", "hill", "than", "son"));
		assertTrue(removeTags.getPossibleFieldValues("genre").containsAll(Arrays.asList("play", "law")));

		SampleInputterVardVariantsOnly variantsOnly = new SampleInputterVardVariantsOnly();
		// The variants-only inputter drops the real-word pair then>than and keeps sonne>son.
		assertEquals("[sonne>son]", pairs(parse(variantsOnly)));
		assertTrue(variantsOnly.getPossibleFieldValues("genre").containsAll(Arrays.asList("play", "law")));
		TreeMap<String, String> law = new TreeMap<String, String>();
		law.put("genre", "law");
		// Selecting by genre alone gives b.txt's pair lorde>lord.
		assertEquals("[lorde>lord]", pairs(variantsOnly.getData(law)));
	}

	/**
	 * Lists in folders whose names share a start keep their own names; a list may lack its end
	 * line, and a line of fewer than three columns is skipped.
	 */
	@Test(timeout = 20000)
	public void variantsListReadsEachListUnderItsOwnName() throws IOException {
		File a = new File(folder.newFolder("a"), "list.txt"), ab = new File(folder.newFolder("ab"), "list.txt");
		// This list has a blank line and a two-column loue line, and no end line, so vppon>upon is
		// its only pair.
		Files.write(a.toPath(), Arrays.asList("1\tvppon\tupon", "", "2\tloue"));
		Files.write(ab.toPath(), Arrays.asList("1\tquene\tqueen", "end"));
		VariantsListInputter inputter = new VariantsListInputter();
		inputter.initialize(Arrays.asList(a, ab));
		inputter.parse();
		// The field values are All plus one value for each list, built from its folder and file
		// name, so a and ab stay apart.
		assertEquals("[All, a.list.txt, ab.list.txt]", inputter.getPossibleFieldValues("File").toString());
		TreeMap<String, String> metadata = new TreeMap<String, String>();
		metadata.put("File", "a.list.txt");
		assertEquals("[vppon>upon]", pairs(inputter.getData(metadata)));
	}

	@Test
	public void unreadableFileFailsTheParse() {
		VARDInputter inputter = new VARDInputter();
		// The file is never created, so parse must throw an IOException rather than return.
		inputter.initialize(Arrays.asList(new File(folder.getRoot(), "missing.txt")));
		try {
			inputter.parse();
			fail();
		} catch (IOException expected) {
		}
	}
}
