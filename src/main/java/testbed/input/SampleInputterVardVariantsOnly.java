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
 * Stores input data in a multidimensional array with one dimension per metadata field, so data can
 * be looked up by any combination of field values, with "All" standing for any value of a field.
 */
public class SampleInputterVardVariantsOnly extends AbstractInputter implements Inputter  {
	
	/**
	 * Static, so every instance shares the latest codes. Each field maps to its values, and each
	 * value maps to its index along that field's dimension.
	 */
	private static TreeMap<String,TreeMap<String, Integer>> metadataCodes;

	private MultiDimensionalArray<InputData> dataArray;
	
	@Override
	public void initialize(Collection<File> files) {
		super.initialize(files);
		//Scan through the files to find out which metadata fields and values occur
		//Then set up a multi dimensional array with one dimension per field to store the data
		
		//First obtain the set of metadata fields in our data - can't use an array as we don't know how many there are
		TreeMap<String,TreeSet<String>> fieldData=new TreeMap<String,TreeSet<String>>();
		// If reading a file fails, the exception is shown and the other files' fields are still
		// used to size the array.
		for(File file: files){
			try {
				TreeMap<String,String> metaDataHeaders=getMetadata(file);
				for(String field: metaDataHeaders.keySet()){
					TreeSet<String> data=fieldData.get(field);
					if(data==null){
						data=new TreeSet<String>();
					}
					data.add(metaDataHeaders.get(field));
					fieldData.put(field, data);
				}
			} catch (IOException ex) {
				global.showException("Error occurred parsing meta headers", ex);
			}
		}	
		
		// Dimension i follows the sorted field order, and getIndicies walks metadataCodes in the
		// same order, so index positions line up.
		metadataCodes=new TreeMap<String, TreeMap<String, Integer>>();
		int i=0;
		int[] dims=new int[fieldData.size()];
		for(String field: fieldData.keySet()){
			TreeSet<String> data=fieldData.get(field);
			//Add the "All" value for each field
			data.add("All");
			// Codes follow sorted value order with "All" included. For example, values x and y
			// give a dimension of 3 with All=0, x=1, y=2.
			dims[i]=data.size();
			TreeMap<String, Integer> fieldDataCodes=new TreeMap<String, Integer>();
			int j=0;
			for(String dataItem: data){
				fieldDataCodes.put(dataItem, j);
				j++;
			}
			i++;
			metadataCodes.put(field, fieldDataCodes);
		}
		
		//Now we create The multi dimensional array of the correct number of dimensions
		dataArray = new MultiDimensionalArray<InputData>(dims);
		
	}
	/**
	 * Collects every meta field and value on every line. A field that appears again overwrites the
	 * earlier value, and a value stops at the next '<'. "File" is always set last, so each file
	 * gets its own value and any meta field named File is replaced.
	 */
	private TreeMap<String,String> getMetadata(File file) throws IOException {
		
		LineNumberReader textIn= new LineNumberReader(new FileReader(file));
		
		String currentLine;
		Pattern regex=Pattern.compile("<meta field=\"([^\"]*)\">([^<]*)");
		TreeMap<String,String> toReturn=new TreeMap<String,String>();
		try {
			while ((currentLine=textIn.readLine())!=null) {
				Matcher matcher=regex.matcher(currentLine);

				while(matcher.find()){
					toReturn.put(matcher.group(1),matcher.group(2));
				}
			}
		} finally {
			textIn.close();
		}

		toReturn.put("File", getLocalFileName(file));
		return toReturn;
	
	}
	
	@Override
	public String getName() {
		return "Samples - Vard Variants only";
	}
	
		

	/**
	 * Pairs and words are added only when addFile returns true. addData reaches the same cell once
	 * for each order in which fields are removed, so this check decides whether repeat visits add
	 * data again.
	 */
	private boolean addDataToInputData(InputData inputData, File file, Collection<StringPair> pairs, 
			Collection<Word> words) {
	
		if(!inputData.addFile(file)){
			return false;
		}
		
		inputData.addAllPairs(pairs);
		inputData.addAllWords(words);
		
		return true;
	}
	
	/**
	 * Adds to the exact cell, then to every cell with some fields set to "All". With fields File
	 * and Genre, the cells are (f,g), (All,g), (All,All), (f,All), then (All,All) again.
	 */
	private void addData(TreeMap<String,String> metadata, File file, Collection<StringPair> pairs, 
			Collection<Word> words){

		//First add the data to the cell that corresponds to this data item, then recursively add with each possible metadata value missed out
		InputData id=getData(metadata);
		if(id==null){
			id=new InputData();
			dataArray.put(getIndicies(metadata), id);
		}
		
		
		addDataToInputData(id, file, pairs, words);
		if(!metadata.isEmpty()){
			// The keys are copied because metadata is changed inside the loop. metadata is
			// restored after each recursion, so the caller sees it unchanged.
			TreeSet<String> keys=new TreeSet<String>();
			keys.addAll(metadata.keySet());
			for(String key: keys){
				//Remove the value before recursing so that field is treated as "All", then restore it
				String val=metadata.remove(key);
				
				addData(metadata, file, pairs, words);
				metadata.put(key, val);
			}
		}
	}
	
	/**
	 * A field absent from metadata maps to "All", and extra keys are ignored. A value not seen
	 * during initialize has no code, and unboxing it throws NullPointerException.
	 */
	private int[] getIndicies(TreeMap<String,String> metadata) {
		int[] indicies=new int[metadataCodes.size()];
		int i=0;
		for(String field: metadataCodes.keySet()){
			String data=metadata.get(field);
			if(data==null) {
				data="All";
			}
			indicies[i]=(metadataCodes.get(field).get(data));
			i++;
		}
		return indicies;
	}
	

	@Override
	public InputData getData(TreeMap<String, String> metadata) {
		return dataArray.get(getIndicies(metadata));
	}
	
	@Override
	public void parse(File file) throws IOException {
		DocumentModel docModel=new DocumentModel(testbed.Globals.setup, testbed.Globals.confidenceWeights, testbed.Globals.lud);
		try {
			docModel.processNewFile(file);
		} catch (BadLocationException ex) {
			throw new IOException(ex.getMessage());
		}
		
		Vector<StringPair> pairs=new Vector<StringPair>();
		Vector<Word> words=new Vector<Word>();
		//Only the normalised words whose original the dictionary flags as a variant
		for(Instance instance: docModel.getInstances()){
			if(instance.getType()==Instance.NORMALISED && testbed.Globals.lud.checkWords(instance.getText())==null){
				pairs.add(new StringPair(this, instance.getText(), instance.getDisplayString()));
			}
		}
		
		addData(getMetadata(file), file, pairs, words);
	}
	
	@Override
	public Collection<String> getPossibleFieldValues(String field) {
		// The set includes "All", and it is a live view of the shared map. An unknown field throws
		// NullPointerException.
		return metadataCodes.get(field).keySet();
	}

	@Override
	public Collection<String> getMetaDataFields() {
		return metadataCodes.keySet();
	}
}
