package sampler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import model.Setup;

public class SamplerTest {

	private static final String LINE = "The quick brown fox jumps over the lazy dog.\n";
	private static final Pattern TOKENS = Pattern.compile("<(partition|sample) [^>]*tokens=\"(\\d+)\">");

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private File write(String name, String text) throws Exception {
		File file = new File(temp.getRoot(), "in/" + name);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	/**
	 * Several files of 45 to 81 words, one of 9 (below the minimum of 10) and one of exactly 10,
	 * sampled to 50 ± 10 words from partitions of 10 to 30 words.
	 */
	@Test
	public void buildsPartitionsSamplesAndTooFew() throws Exception {
		TreeSet<File> inputs = new TreeSet<File>();
		for (int i = 0; i < 5; i++)
			inputs.add(write("text" + i + ".txt", "1. " + LINE.repeat(5 + i)));
		inputs.add(write("short.txt", LINE));
		inputs.add(write("ten.txt", "one " + LINE));
		Setup setup = new Setup();
		setup.readFromFolder(new File("setup"));
		File out = new File(temp.getRoot(), "out");
		new Sampler().buildSamplesAllInOne(inputs, out, 50, 10, 10, 30, setup);

		assertEquals(LINE, read(new File(out, "too_few_tokens/short.txt")));
		File[] partitioned = new File(out, "partitioned_files").listFiles();
		assertEquals(6, partitioned.length);
		for (File copy : partitioned) {
			String text = read(copy);
			// The partitions hold the whole text, and none is below the minimum or above the maximum.
			assertEquals(read(new File(temp.getRoot(), "in/" + copy.getName())),
					text.replaceAll("\\R<partition [^>]*>\\R", "").replaceAll("</partition>\\R", ""));
			Matcher m = TOKENS.matcher(text);
			int part = 0;
			while (m.find()) {
				int tokens = Integer.parseInt(m.group(2));
				assertTrue(copy + ": " + tokens, tokens >= 10 && tokens <= 30);
				assertTrue(m.group().contains("part=\"" + ++part + "\""));
			}
		}
		int sampled = 0;
		File[] samples = new File(out, "samples").listFiles();
		assertTrue(samples.length >= 2);
		for (File sample : samples) {
			Matcher m = TOKENS.matcher(read(sample));
			m.find();
			int size = Integer.parseInt(m.group(2));
			assertTrue(sample + ": " + size, size >= 40 && size <= 60);
			int sum = 0;
			while (m.find())
				sum += Integer.parseInt(m.group(2));
			assertEquals(size, sum);
			sampled += sum;
		}
		for (File rest : new File(out, "remainder").listFiles()) {
			Matcher m = TOKENS.matcher(read(rest));
			m.find();
			sampled += Integer.parseInt(m.group(2));
		}
		// Every word of the partitioned files is in one sample or remainder.
		assertEquals(9 * (5 + 6 + 7 + 8 + 9) + 10, sampled);
	}

	/**
	 * Thirty partitions of 10 words never make 295: twenty passes after a restart, the gathered
	 * parts go to the back of the queue, and after a hundred restarts they make a remainder.
	 */
	@Test(timeout = 20000)
	public void givesUpOnASampleThatCannotBeMade() throws Exception {
		TreeSet<File> inputs = new TreeSet<File>();
		inputs.add(write("words.txt", "word ".repeat(300)));
		Setup setup = new Setup();
		setup.readFromFolder(new File("setup"));
		File out = new File(temp.getRoot(), "out");
		new Sampler().buildSamplesAllInOne(inputs, out, 295, 0, 10, 11, setup);
		assertEquals(0, new File(out, "samples").listFiles().length);
		assertTrue(read(new File(out, "remainder/Sample_0001.txt")).startsWith("<sample number=\"1\" tokens=\"290\">"));
	}

	/**
	 * A partition above the sample's upper bound goes to the remainder on its own, and files in
	 * folders whose names share a start keep their own folders.
	 */
	@Test(timeout = 20000)
	public void oversizedPartitionsInFoldersAlikeInName() throws Exception {
		TreeSet<File> inputs = new TreeSet<File>();
		inputs.add(write("a/words.txt", "word ".repeat(30)));
		inputs.add(write("ab/words.txt", "word ".repeat(30)));
		Setup setup = new Setup();
		setup.readFromFolder(new File("setup"));
		File out = new File(temp.getRoot(), "out");
		new Sampler().buildSamplesAllInOne(inputs, out, 20, 0, 30, 31, setup);
		assertTrue(new File(out, "partitioned_files/ab/words.txt").exists());
		assertEquals(0, new File(out, "samples").listFiles().length);
		assertTrue(read(new File(out, "remainder/Sample_0002.txt")).startsWith("<sample number=\"2\" tokens=\"30\">"));
	}
}
