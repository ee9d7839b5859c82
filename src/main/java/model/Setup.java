package model;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Properties;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

/**
 * A setup folder read into memory: the settings, the dictionary, the known variants list, the
 * letter replacement rules and the starting scores of the four methods. Every file is UTF-8.
 */
public class Setup {

	/**
	 * The folders of the setups used before, one a line, in the working directory.
	 */
	private static final File SETUPS_LIST = new File("setups.txt");
	private static final File DEFAULT_SETUP = new File("setup");

	private final Properties settings = new Properties();
	/**
	 * Lower-case word to its frequency.
	 */
	private final LinkedHashMap<String, Integer> dictionary = new LinkedHashMap<String, Integer>();
	/**
	 * Lower-case variant to the lower-case correct words it stands for.
	 */
	private final TreeMap<String, TreeSet<String>> knownVariants = new TreeMap<String, TreeSet<String>>();
	/**
	 * Each rule is {from, to}.
	 */
	private final List<String[]> letterRules = new ArrayList<String[]>();
	private final LinkedHashMap<String, MethodScores> startingWeights = new LinkedHashMap<String, MethodScores>();

	public void readFromFolder(File folder) throws IOException {
		try (Reader in = Files.newBufferedReader(new File(folder, "settings.properties").toPath(), StandardCharsets.UTF_8)) {
			settings.load(in);
		}
		for (String[] columns : readColumns(new File(folder, "dictionary.txt"))) {
			dictionary.put(columns[0].toLowerCase(), columns.length > 1 ? Integer.parseInt(columns[1]) : 1);
		}
		// The layout of the testbed's known variants list: a free first column, the variant, the
		// correct word, and a last line "end".
		for (String[] columns : readColumns(new File(folder, "variants.txt"))) {
			if (columns[0].equals("end"))
				break;
			String variant = columns[1].toLowerCase();
			if (!knownVariants.containsKey(variant))
				knownVariants.put(variant, new TreeSet<String>());
			knownVariants.get(variant).add(columns[2].toLowerCase());
		}
		for (String[] columns : readColumns(new File(folder, "rules.txt"))) {
			letterRules.add(new String[] { columns[0], columns.length > 1 ? columns[1] : "" });
		}
		for (String[] columns : readColumns(new File(folder, "weights.txt"))) {
			startingWeights.put(columns[0], new MethodScores(Integer.parseInt(columns[1]),
					Integer.parseInt(columns[2]), Integer.parseInt(columns[3])));
		}
	}

	/**
	 * The tab-separated columns of each non-empty line.
	 */
	private static List<String[]> readColumns(File file) throws IOException {
		List<String[]> lines = new ArrayList<String[]>();
		for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
			if (!line.trim().isEmpty())
				lines.add(line.trim().split("\t"));
		}
		return lines;
	}

	public String getEncoding() {
		return settings.getProperty("encoding", "detect");
	}

	public String getPartitionTag() {
		return settings.getProperty("partitionTag");
	}

	public String getPartitionSequenceAttribute() {
		return settings.getProperty("partitionSequenceAttribute");
	}

	public String getPartitionCountAttribute() {
		return settings.getProperty("partitionCountAttribute");
	}

	public String getPartitionStateAttribute() {
		return settings.getProperty("partitionStateAttribute");
	}

	public Collection<String> getPartitionAttributes() {
		return Arrays.asList(getPartitionSequenceAttribute(), getPartitionCountAttribute(), getPartitionStateAttribute());
	}

	public String getForeignTag() {
		return settings.getProperty("foreignTag");
	}

	public String getForeignLanguageAttribute() {
		return settings.getProperty("foreignLanguageAttribute");
	}

	public boolean isAnnotatorIDSet() {
		return !settings.getProperty("annotatorID", "").isEmpty();
	}

	public String getAnnotatorID() {
		return settings.getProperty("annotatorID");
	}

	public boolean isAnnotatorIDAttributeSet() {
		return !settings.getProperty("annotatorIDAttribute", "").isEmpty();
	}

	public String getAnnotatorIDAttribute() {
		return settings.getProperty("annotatorIDAttribute");
	}

	public int getSoundexCodeLength() {
		return Integer.parseInt(settings.getProperty("soundexCodeLength", "4"));
	}

	public LinkedHashMap<String, Integer> getDictionary() {
		return dictionary;
	}

	public TreeMap<String, TreeSet<String>> getKnownVariants() {
		return knownVariants;
	}

	public List<String[]> getLetterRules() {
		return letterRules;
	}

	public LinkedHashMap<String, MethodScores> getStartingWeights() {
		return startingWeights;
	}

	/**
	 * The setups used before, as listed in setups.txt, with the default setup folder always among
	 * them.
	 */
	public static Vector<String> getPreviousSetupsList() throws IOException {
		Vector<String> setups = new Vector<String>();
		if (SETUPS_LIST.exists()) {
			for (String line : Files.readAllLines(SETUPS_LIST.toPath(), StandardCharsets.UTF_8)) {
				if (!line.trim().isEmpty() && !setups.contains(line.trim()))
					setups.add(line.trim());
			}
		}
		String defaultSetup = getListStringFromFolder(DEFAULT_SETUP);
		if (!setups.contains(defaultSetup))
			setups.add(0, defaultSetup);
		return setups;
	}

	/**
	 * The string the previous setups list holds for a folder: its path relative to the working
	 * directory when it lies inside it, its absolute path otherwise.
	 */
	public static String getListStringFromFolder(File folder) {
		String path = folder.getAbsoluteFile().toPath().normalize().toString();
		String workingDirectory = new File("").getAbsolutePath() + File.separator;
		return path.startsWith(workingDirectory) ? path.substring(workingDirectory.length()) : path;
	}

	/**
	 * Adds a folder to setups.txt unless it is listed already.
	 */
	public static void addToPreviousSetupsList(File folder) throws IOException {
		String entry = getListStringFromFolder(folder);
		if (SETUPS_LIST.exists() && Files.readAllLines(SETUPS_LIST.toPath(), StandardCharsets.UTF_8).contains(entry))
			return;
		Files.write(SETUPS_LIST.toPath(), Arrays.asList(entry), StandardCharsets.UTF_8,
				StandardOpenOption.CREATE, StandardOpenOption.APPEND);
	}

}
