/*
 * Scans a file line by line for replaced elements and adds each one's original and replacement
 * text to the file as a pair. A tag split across lines is not matched.
 */
package testbed.input;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VardedXMLInputter extends AbstractInputter implements Inputter  {

	@Override
	public String getName() {
		return "VARDED XML Reader";
	}

	

	public void parse(File file) throws IOException {

		LineNumberReader textIn= new LineNumberReader(new FileReader(file));
		
		String currentLine;
		// A match runs from "<replaced" through the first attribute value and the rest of the tag
		// up to the next '<'. For <replaced orig="vpon" x="1">upon</replaced> it is <replaced
		// orig="vpon" x="1">upon.
		Pattern regex=Pattern.compile("<replaced (orig|variant)=\"[^\"]*\"[^<]*");
		try {
			while ((currentLine=textIn.readLine())!=null) {
				Matcher matcher=regex.matcher(currentLine);
				while(matcher.find()){
					String match=matcher.group();
					match=match.replaceFirst("<replaced (orig|variant)=\"", "");
					// With the prefix removed, the source runs up to the first quote ("vpon") and
					// the target is everything after the last '>' ("upon").
					String source=match.substring(0, match.indexOf("\""));
					String target=match.substring(match.lastIndexOf(">")+1);
					
					//Fix apostrophe encoding
					source=source.replaceAll("&apos;", "'");
					target=target.replaceAll("&apos;", "'");
					
					StringPair sp=new StringPair(this, source, target);
					
					addPair(file, sp);
				}
			}
		} finally {
			// Runs in finally so the reader is released even if a line or addPair throws.
			textIn.close();
		}
	}
	
	
	

}
