package testbed.input;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.Collection;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.text.BadLocationException;

import model.doc.DocumentModel;
import model.doc.Instance;

/**
 * An inputter for sample files that have meta information attached to them
 * This is an example inputter and will need to be changed in accordance with the specific
 * file structure for each project
 *
 */
public class SampleInputterRemoveTags extends AbstractInputter implements Inputter {
	// The possible metadata fields and their associated values
	private static TreeMap<String, TreeMap<String, Integer>> metadataCodes;

	// The multidimensional array used in attempt to optimize searching
	private MultiDimensionalArray<InputData> dataArray;

	@Override
	public void initialize(Collection<File> files) {
		// Must run first, because getMetadata uses getLocalFileName, which needs the common folder
		// set by the base class.
		super.initialize(files);

		// Set containing the fields for metadata mapped to the set of possible values of each field
		TreeMap<String, TreeSet<String>> fieldData = new TreeMap<String, TreeSet<String>>();

		// Loop over every file
		for (File newFile: files) {
			try {
				// Get the metadata for the file
				TreeMap<String, String> metaDataHeaders = getMetadata(newFile);

				// Add the metadata headers into the current set of field values
				for (String field:metaDataHeaders.keySet()) {
					TreeSet<String> data = fieldData.get(field);

					if (data==null) {
						data = new TreeSet<String>();
					}

					data.add(metaDataHeaders.get(field));
					fieldData.put(field, data);
				}
			} catch (IOException ex) {
				// On a read error the message is shown, and the other files are still read.
				global.showException("Error occurred parsing meta headers", ex);
			}
		}

		// This map is static, shared by all instances of this class and replaced by each call to
		// initialize.
		metadataCodes = new TreeMap<String, TreeMap<String,Integer>>();

		// Set up an array of dimensions to be used in constructing a multi-dimensional array,
		// one dimension per field
		int[] dims = new int[fieldData.size()];

		int i = 0;

		// Run through the fields
		for (String field:fieldData.keySet()) {
			TreeSet<String> data = fieldData.get(field);
			// "All" gives each field a code for lookups that omit it. Codes follow sorted order,
			// so "All" has no fixed position. For example, "x","y" plus "All" give "All"=0, "x"=1,
			// "y"=2, and a dimension of 3.
			data.add("All");

			// Set the dimension for the array equal to how many possible values there are
			dims[i] = data.size();

			TreeMap<String, Integer> fieldDataCodes = new TreeMap<String, Integer>();

			// Set up a mapping from the values of the field to an integer value
			int j = 0;

			for (String dataItem:data) {
				fieldDataCodes.put(dataItem, j);
				j++;
			}

			i++;
			metadataCodes.put(field, fieldDataCodes);
		}

		// Initialize an empty multi-dimensional array
		dataArray = new MultiDimensionalArray<InputData>(dims);
	}

	/**
	 * Gets the metadata of a file
	 * @param file The file
	 * @return The metadata in form of map of field to value
	 * @throws java.io.IOException
	 */
	private TreeMap<String,String> getMetadata(File file) throws IOException {
		LineNumberReader textIn = new LineNumberReader(new FileReader(file));

		Pattern regex = Pattern.compile("<meta field=\"([^\"]*)\">([^<]*)");

		TreeMap<String,String> toReturn = new TreeMap<String,String>();

		// Read in the file looking for meta headers
		try {
			for (String currentLine; (currentLine = textIn.readLine()) != null; ) {
				Matcher matcher = regex.matcher(currentLine);

				while (matcher.find()) {
					// Put the data into the map of metadata
					toReturn.put(matcher.group(1), matcher.group(2));
				}
			}
		} finally {
			textIn.close();
		}

		// Add the local file name as a final field
		// Put after the headers, so it overrides any meta header named "File".
		toReturn.put("File", getLocalFileName(file));

		return toReturn;
	}

	/* (non-Javadoc)
	 * @see testbed.input.Inputter#getName()
	 */
	public String getName(){
		return "Samples (Remove Tags)";
	}

	/**
	 * Adds parsed data to an InputData
	 * @param inputData The InputData
	 * @param localFile The file to associate to the data
	 * @param pairs The pairs to associate to the data
	 * @param words The word to asociate to the data
	 */
	private void addDataToInputData(InputData inputData, File localFile, Collection<StringPair> pairs, Collection<Word> words){
		// There is no check for a file already present; pairs and words are appended on every
		// call.
		inputData.addFile(localFile);
		inputData.addAllPairs(pairs);
		inputData.addAllWords(words);
	}

	/**
	 * Adds parsed data under the given metadata, then again after dropping
	 * the first remaining field, until no fields are left
	 */
	private void addData(TreeMap<String,String> metadata, File localFile, Collection<StringPair> pairs, Collection<Word> words) {
		InputData id = getData(metadata);

		if (id==null) {
			id = new InputData();
			dataArray.put(getIndicies(metadata), id);
		}

		addDataToInputData(id, localFile, pairs, words);

		if (!metadata.isEmpty()) {
			String firstKey = metadata.firstKey();
			// The caller's map is emptied by this recursion. Only key-order suffixes get cells:
			// {A,B,C} gives {A,B,C}, {B,C}, {C} and {}, so {A,B} has none.
			metadata.remove(firstKey);

			addData(metadata, localFile, pairs, words);
		} else {
			return ;
		}
	}

	private int[] getIndicies(TreeMap<String,String> metadata) {
		int[] indicies = new int[metadataCodes.size()];

		int i = 0;

		for (String field:metadataCodes.keySet()) {
			String data = metadata.get(field);

			if (data==null) {
				data = "All";
			}

			// An unknown value, or a field without an "All" code, makes get return null, and
			// unboxing it throws.
			indicies[i]=metadataCodes.get(field).get(data);
			i++;
		}

		return indicies;
	}

	@Override
	public InputData getData(TreeMap<String,String> metadata) {
		return dataArray.get(getIndicies(metadata));
	}

	@Override
	public void parse(File file) throws IOException {
		DocumentModel docModel = new DocumentModel(testbed.Globals.setup, testbed.Globals.confidenceWeights, testbed.Globals.lud);

		try {
			docModel.processNewFile(file);
		} catch (BadLocationException ex) {
			throw new IOException(ex.getMessage());
		}

		Vector<StringPair> pairs = new Vector<StringPair>();
		Vector<Word> words = new Vector<Word>();

		for (Instance instance:docModel.getInstances()) {
			if (instance.getType()==Instance.NORMALISED) {
				// A normalised word is a pair of its original and its replacement
				pairs.add(new StringPair(this, instance.getText(), instance.getDisplayString()));
			}

			// Every word is kept in its original spelling, typed as the dictionary has it, as if
			// the normalised tags were removed
			if (testbed.Globals.lud.checkWords(instance.getText())==null) {
				words.add(new Word(instance.getText(), Word.Type.Variant));
			} else {
				words.add(new Word(instance.getText(), Word.Type.Correct));
			}
		}

		addData(getMetadata(file), file, pairs, words);
	}

	/* (non-Javadoc)
	 * @see testbed.input.AbstractInputter#getPossibleFieldValues(java.lang.String)
	 */
	public Collection<String> getPossibleFieldValues(String field){
		// An unknown field makes get return null, so this throws NullPointerException.
		return metadataCodes.get(field).keySet();
	}

	/* (non-Javadoc)
	 * @see testbed.input.AbstractInputter#getMetaDataFields()
	 */
	public Collection<String> getMetaDataFields(){
		return metadataCodes.keySet();
	}
}
