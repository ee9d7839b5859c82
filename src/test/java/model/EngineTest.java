/*
 * Builds a small setup in a temporary folder, then checks candidate finding and scoring for the
 * four methods, weight training, the candidate cache, F-scores, Soundex codes, similarity,
 * encoding guessing and the progress finish lock. Expected scores are worked out by hand from the
 * counts in the weights file and from each method's contribution.
 */
package model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import model.lookup.LookUpDictionary;
import model.lookup.WordUtilities;

public class EngineTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Setup setup = new Setup();
	private LookUpDictionary lud;
	private ConfidenceWeights weights;

	private File write(String name, String text) throws Exception {
		File file = new File(folder.getRoot(), name);
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	/**
	 * F-scores at F-weight 1: KV 1, LR 0.5, PM 0.25, ED 2/3.
	 */
	@Before
	public void setUp() throws Exception {
		write("settings.properties", "soundexCodeLength=4\n");
		// A count follows a tab, and upen is given none.
		write("dictionary.txt", "upon\t10\nupen\nlove\t5\nthe\t100\n");
		write("variants.txt", "1\tvppon\tupon\nend\n");
		write("rules.txt", "u\tv\nv\tu\npp\tp\n");
		// Three counts per method; the F-scores in setUp's comment follow from them as in
		// fScoreWeighsRecallByTheFWeight, e.g. PM 1,3,3 gives precision and recall of 0.25.
		write("weights.txt", "KV\t1\t0\t0\nLR\t1\t1\t1\nPM\t1\t3\t3\nED\t1\t0\t1\n");
		setup.readFromFolder(folder.getRoot());
		lud = new LookUpDictionary(setup);
		weights = new ConfidenceWeights(setup);
	}

	private static List<String> words(List<SuggestedReplacement> candidates) {
		List<String> words = new ArrayList<String>();
		for (SuggestedReplacement candidate : candidates)
			words.add(candidate.getReplacementString(Capitalisation.CapType.LOWER));
		return words;
	}

	@Test
	public void scoresCandidatesOfTheFourMethods() {
		// Lookup ignores case for dictionary words, while vppon is only a known variant.
		assertNull(lud.checkWords("Vppon"));
		assertEquals("upon", lud.checkWords("UPON").getWord());
		List<SuggestedReplacement> candidates = lud.findReplacements("vppon", -1, weights);
		// upon: KV, LR (v->u then pp->p), PM (U150) and similarity 0.6; upen: PM and similarity 0.4
		assertEquals(List.of("upon", "upen"), words(candidates));
		// Each score is the sum of the offering methods' F-scores, with ED's multiplied by the
		// similarity, over the sum of all four, as a percent: upon gets 100 × 2.15 / 2.4167 ≈ 89.0
		// and upen 100 × 0.5167 / 2.4167 ≈ 21.4.
		double total = 1 + 0.5 + 0.25 + 2.0 / 3;
		assertEquals(100 * (1 + 0.5 + 0.25 + 2.0 / 3 * 0.6) / total, candidates.get(0).getScoreWithoutUpdating(), 1e-9);
		assertEquals(100 * (0.25 + 2.0 / 3 * 0.4) / total, candidates.get(1).getScoreWithoutUpdating(), 1e-9);
		// A limit of 1 keeps the top candidate, where -1 returned both.
		assertEquals(1, lud.findReplacements("vppon", 1, weights).size());
		// The letter rules turn loue into love.
		assertEquals(List.of("love"), words(lud.findReplacements("loue", -1, weights)));
	}

	@Test
	public void wordWithoutLettersHasNoPhoneticCandidates() {
		// Thorn gives no candidate from any method.
		assertEquals(List.of(), words(lud.findReplacements("\u00fe", -1, weights)));
	}

	@Test
	public void trainingCountsWhatEachMethodOffered() {
		weights.train(lud.findReplacements("vppon", -1, weights), "upon");
		// Training adds one offer to the counts from the weights file: KV becomes 2,0,0 and LR
		// 2,1,1, so LR's precision is 2/3.
		assertEquals(100, weights.getScore("KV").getRecallPercent(), 1e-9);
		assertEquals(200.0 / 3, weights.getScore("LR").getPrecisionPercent(), 1e-9);
		// PM offered upon and upen; ED offered the most similar candidate, upon.
		assertEquals(100.0 / 3, weights.getScore("PM").getPrecisionPercent(), 1e-9);
		// PM goes from 1,3,3 to 2,4,3, giving precision 2/6 and recall 2/5.
		assertEquals(40, weights.getScore("PM").getRecallPercent(), 1e-9);
		// ED goes from 1,0,1 to 2,0,1.
		assertEquals(100, weights.getScore("ED").getPrecisionPercent(), 1e-9);
		assertEquals(200.0 / 3, weights.getScore("ED").getRecallPercent(), 1e-9);
	}

	@Test
	public void cacheKeepsCandidatesUntilReset() {
		lud.findReplacements("vppon", -1, weights);
		// Edits the known variants in place, making upen a known variant of vppon.
		setup.getKnownVariants().get("vppon").add("upen");
		double total = 1 + 0.5 + 0.25 + 2.0 / 3;
		// The cached candidates still score upen without KV.
		assertEquals(100 * (0.25 + 2.0 / 3 * 0.4) / total,
				lud.findReplacements("vppon", -1, weights).get(1).getScoreWithoutUpdating(), 1e-9);
		lud.resetCache();
		// After the reset, upen gains KV's 1 in its sum.
		assertEquals(100 * (1 + 0.25 + 2.0 / 3 * 0.4) / total,
				lud.findReplacements("vppon", -1, weights).get(1).getScoreWithoutUpdating(), 1e-9);
		// With the cache off, the removal shows at once.
		lud.setUseCache(false);
		setup.getKnownVariants().get("vppon").remove("upen");
		assertEquals(100 * (0.25 + 2.0 / 3 * 0.4) / total,
				lud.findReplacements("vppon", -1, weights).get(1).getScoreWithoutUpdating(), 1e-9);
	}

	@Test
	public void fScoreWeighsRecallByTheFWeight() {
		MethodScores scores = new MethodScores(1, 0, 1);
		// Counts 1, 0, 1 give precision 1 and recall 0.5, so 2·1·0.5/1.5 = 2/3.
		assertEquals(200.0 / 3, scores.getFScorePercent(1), 1e-9);
		// With F-weight 2, (1+4)·P·R/(4·P+R) = 2.5/4.5.
		assertEquals(100 * 5 * 0.5 / (4 + 0.5), scores.getFScorePercent(2), 1e-9);
		// All-zero counts give 0.
		assertEquals(0, new MethodScores(0, 0, 0).getFScorePercent(1), 0);
	}

	@Test
	public void soundexAndEditDistance() {
		assertEquals("R163", WordUtilities.getSoundexCode("Robert", 4));
		assertEquals("R163", WordUtilities.getSoundexCode("Rupert", 4));
		assertEquals("A261", WordUtilities.getSoundexCode("Ashcraft", 4));
		assertEquals("P236", WordUtilities.getSoundexCode("Pfister", 4));
		assertEquals("T522", WordUtilities.getSoundexCode("Tymczak", 4));
		// Codes are padded with zeros to the length asked for.
		assertEquals("L00000", WordUtilities.getSoundexCode("Lee", 6));
		assertEquals(WordUtilities.getSoundexCode("upon", 4), WordUtilities.getSoundexCode("vppon", 4));
		assertEquals("I232", WordUtilities.getSoundexCode("justice", 4));
		// No letters give an empty code.
		assertEquals("", WordUtilities.getSoundexCode("'", 4));
		assertEquals(0.6, WordUtilities.getSimilarity("vppon", "UPON"), 1e-9);
	}

	@Test
	public void guessesEncoding() throws Exception {
		File utf8 = write("utf8.txt", "caf\u00e9");
		File latin = folder.newFile();
		Files.write(latin.toPath(), "caf\u00e9".getBytes(StandardCharsets.ISO_8859_1));
		assertEquals(StandardCharsets.UTF_8, CharsetToolkit.guessEncoding(utf8, 4096));
		// The é written as one ISO-8859-1 byte is not valid UTF-8, and the file is guessed as
		// windows-1252.
		assertEquals("windows-1252", CharsetToolkit.guessEncoding(latin, 4096).name());
	}

	@Test
	public void finishProgressWaitsForUnlock() {
		final int[] finished = { 0 };
		Globals.getInstance().addProgressListener(new ProgressListener() {
			public void startProgress(int total) {}
			public void startIndeterminateProgress() {}
			public void setProgressCurrent(int current) {}
			public void writeProgressMessage(String message) {}
			public void finishProgress() { finished[0]++; }
			public void terminateProgressDisplay() {}
		});
		Globals.getInstance().lockFinishProgress();
		Globals.getInstance().finishProgress();
		// A finish while locked reaches no listener.
		assertEquals(0, finished[0]);
		Globals.getInstance().unlockFinishProgress();
		Globals.getInstance().finishProgress();
		// Only the finish after unlocking was counted, so the locked one was not held back for
		// later.
		assertEquals(1, finished[0]);
	}

}
