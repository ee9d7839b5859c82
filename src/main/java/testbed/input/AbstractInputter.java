package testbed.input;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

import model.Globals;

/**
 * An abstract inputter that deals with some of the common tasks
 * 
 */
public abstract class AbstractInputter implements Inputter {
	// All the data
	protected InputData allData;

	protected String commonFolder = "";

	// Store the data
	protected TreeMap<String, InputData> data;

	// Singleton global instance
	protected Globals global = Globals.getInstance();

	/**
	 * Adds a word to the inputted data, associated with the given file
	 * 
	 * @param word
	 *            The word
	 * @param localFile
	 *            The file
	 */
	protected void addWord(File localFile, Word word) {
		// The file must have been passed to initialize, or the map has no entry for it and this
		// line throws a NullPointerException. Each word goes both into the combined data and into
		// its own file's data.
		allData.addWord(word);
		data.get(getLocalFileName(localFile)).addWord(word);
	}

	/**
	 * Adds a StringPair to the InputData, with the associated file
	 * 
	 * @param pair
	 *            The StringPair
	 * @param localFile
	 *            The file
	 */
	protected void addPair(File localFile, StringPair pair) {
		// Same rule as addWord: the file needs a per-file entry made by initialize.
		allData.addPair(pair);
		data.get(getLocalFileName(localFile)).addPair(pair);
	}

	@Override
	public void initialize(Collection<File> files) {
		TreeSet<File> filesToAdd = new TreeSet<File>();
		filesToAdd.addAll(files);

		allData = new InputData();
		allData.addAllFiles(files);

		data = new TreeMap<String, InputData>();

		// The common folder has to be set before the loop below, because getLocalFileName strips
		// it to build each per-file key.
		commonFolder = getCommonFolderString(files);

		for (File f : files) {
			String fileString = getLocalFileName(f);
			InputData id = new InputData();
			id.addFile(f);
			data.put(fileString, id);
		}

		// "All" is stored in the same map as the file keys, so it is listed by
		// getPossibleFieldValues. It is put last, so it replaces a file whose local name is "All".
		data.put("All", allData);
	}

	@Override
	public void parse() throws IOException {
		int count = 0;
		Collection<File> files = allData.getFiles();
		int totalFiles = files.size();

		global.startProgress(totalFiles);
		for (File f : files) {
			global.setProgressCurrent(++count);
			global.writeProgressMessage("Parsing " + f.getName() + " ("
					+ count + "/" + totalFiles + ")");
			parse(f);
		}
		global.finishProgress();
	}

	protected abstract void parse(File f) throws IOException;

	public String toString() {
		return getName();
	}

	@Override
	public int compareTo(Inputter other) {
		return getName().compareTo(other.getName());
	}

	/**
	 * Returns the file name so that it can be uniquely identified from the
	 * names of other sample files
	 * 
	 * @param f
	 *            The file
	 * @return The file name
	 */
	protected String getLocalFileName(File f) {
		// For example, common folder /data/s and file /data/s/a/b.txt give "/a/b.txt", then
		// ".a.b.txt", and "a.b.txt" once the leading dot is dropped.
		String toReturn = f.getAbsolutePath().replace(commonFolder, "")
				.replaceAll("/", ".");

		if (toReturn.startsWith(".")) {
			return toReturn.substring(1);
		} else {
			return toReturn;
		}
	}

	/**
	 * Gets a unique value for the name that only considers the folders
	 * containing the given files
	 * 
	 * @param files
	 *            The files
	 * @return A unique ID
	 */
	protected static String getCommonFolderString(Collection<File> files) {
		// At least one file is needed; an empty collection throws NoSuchElementException here.
		File current = files.iterator().next();
		String latest = current.getAbsolutePath();

		latest = latest.substring(0, latest.lastIndexOf(File.separator));

		for (File f : files) {
			String currentFileString = f.getAbsolutePath();

			// The prefix is trimmed one folder at a time until every path starts with it and a
			// separator. For example, /x/y/a.txt and /x/yz/b.txt start from /x/y and end at /x.
			while (!currentFileString.startsWith(latest + File.separator)) {
				latest = latest.substring(0, latest.lastIndexOf(File.separator));
			}
		}

		return latest;
	}

	/**
	 * Returns a list of potential metadata fields
	 * 
	 * @return A list of possible metadata fields
	 */
	public Collection<String> getMetaDataFields() {
		Vector<String> toReturn = new Vector<String>();
		toReturn.add("File");
		return toReturn;
	}

	public InputData getAllData() {
		return allData;
	}

	public InputData getData(TreeMap<String, String> metadata) {
		if (!metadata.keySet().contains("File")) {
			throw new IllegalArgumentException(
					"Only File name metadata is applicable");
		}

		return data.get(metadata.get("File"));
	}

	public Collection<String> getPossibleFieldValues(String field) {
		if (!"File".equals(field)) {
			throw new IllegalArgumentException(
					"Only File name metadata is applicable");
		}

		return data.keySet();
	}
}
