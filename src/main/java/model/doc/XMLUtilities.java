package model.doc;

import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static functions useful when processing XML.
 */
public class XMLUtilities {
	
	/**
	 * Each attribute needs a leading space and a double-quoted, non-empty value, so a="" does not
	 * match.
	 */
	private static final Pattern ATTRIBUTE_PATTERN = Pattern.compile(" ([^=]+)=\"([^\"]+)\"");
	
	/**
	 * @param attributesString The portion of the tag containing the attributes to extract
	 */
	public static LinkedHashMap<String, String> getAttributes(String attributesString){
		LinkedHashMap<String, String> attributes = new LinkedHashMap<String, String>();
		Matcher attributesMatcher = ATTRIBUTE_PATTERN.matcher(attributesString);
		while (attributesMatcher.find()){
			String name = attributesMatcher.group(1);
			String value = attributesMatcher.group(2);
			// A repeated name keeps its first position but takes the last value.
			attributes.put(name, value);
		}
		return attributes;
	}

}
