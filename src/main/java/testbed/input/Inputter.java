package testbed.input;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.TreeMap;

/**
 * The interface specifying the functionality of the class that will be responsible for reading input files.
 *
 */
public interface Inputter extends Comparable<Inputter> {
	/**
	 * Called first to initialize the data
	 * @param files The set of files
	 */
	public void initialize(Collection<File> files);

	/**
	 * Called second to parse the data
	 * @throws java.io.IOException When an error occurs during parsing
	 */
	public void parse()  throws IOException;

	/**
	 * Gets all the resulting data
	 * @return All the data
	 */
	public InputData getAllData();

	/**
	 * Gets the resulting data where the metadata matches the set metadata
	 * @param metadata The metadata specified
	 * @return The relevant data
	 */
	public InputData getData(TreeMap<String,String> metadata);

	/**
	 * Gets the name of the inputter
	 * @return The name of the inputter
	 */
	public String getName();
	
	/**
	 * Gets the meta fields that will be considered for any data
	 * @return Collection of Strings that are the metadata fields available
	 */
	public Collection<String> getMetaDataFields();
	
	/**
	 * Gets the possible metadata values for a specific field
	 * @param field The field
	 * @return Collection of Strings that are the possible metadata values
	 */
	public Collection<String> getPossibleFieldValues(String field);
}
