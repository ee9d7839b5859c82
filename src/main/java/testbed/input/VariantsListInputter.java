package testbed.input;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.PrintWriter;

/**
 * Implements reading a file with known variants, one pair on each line, with tab separated columns:
 * the variant in the second column and the real word in the third. Reading stops at a line "end".
 *
 */
public class VariantsListInputter extends AbstractInputter implements Inputter{
		
	
	public void parse(File file) throws IOException {
		
		LineNumberReader textIn;
		
		textIn= new LineNumberReader(new FileReader(file));
		
		String currentLine="file not ready";
		String[] currentLineArray = new String[3];
		
		// The path is relative to the working directory, and each parse overwrites the log.
		File lFile=new File("logs/variantslog.txt");
		lFile.getParentFile().mkdirs();
		PrintWriter logWriter;
		try {
			logWriter = new PrintWriter(new FileWriter(lFile));
		} catch (IOException e) {
			textIn.close();
			throw e;
		}
		int count = 0;
		
		try {
			// Reading ends at a line exactly equal to "end", or where the reader is not ready: a
			// file reader is not ready only at the end of the file.
			while(!currentLine.equals("end")) {
				if(textIn.ready()) {
					currentLine=textIn.readLine();
					if(currentLine.equals("end")){
						continue;
					}
					// Column 0 is ignored. A line with fewer than three tab-separated columns is
					// logged and skipped.
					currentLineArray = currentLine.split("\t");
					if(currentLineArray.length < 3){
						logWriter.println(textIn.getLineNumber()+"- "+currentLine+" has fewer than three columns");
						continue;
					}
					
					// The real word is checked first, so a line with both columns invalid logs
					// only the real word.
					if(!isValidWord(currentLineArray[2])){
						logWriter.println(textIn.getLineNumber()+"- "+currentLineArray[2]+" is invalid real word");
						continue;
					}
					
					if(!isValidWord(currentLineArray[1])){
						logWriter.println(textIn.getLineNumber()+"- "+currentLineArray[1]+" is invalid variant");
						continue;
					}
					addPair(file, new StringPair(this, currentLineArray[1], currentLineArray[2]));
					count++;
					logWriter.println(textIn.getLineNumber()+"- "+"Added: "+currentLineArray[1]+" to variant list");
				} else {
					logWriter.println(textIn.getLineNumber()+": file not ready");
					break;
				}
			}
			logWriter.println(count+" added to variants list sucessfully");
		} finally {
			logWriter.close();
			textIn.close();
		}
	}



	private static boolean isValidWord(String word) {
		//Check length
		if(word.length()<2){
			return false;
		}
		for(int i=0; i<word.length(); i++){
			if(!isValidCharacter(word.charAt(i))){
				return false;
			}
		}
		//Check for double dashes
		
		if(word.contains("--")) {
			return false;
		}
		
		return true;
	}
	
	private static boolean isValidCharacter(char letter){
		if(letter!=' '&& letter!='-'){
			if(!isLetter(letter)) {
				return false;
			}
		}
		return true;
	}



	private static boolean isLetter(char letter) {
		if(letter!='\''&&letter!='\u00ed' && letter!='\u00eb') {
			if(!Character.isLetter(letter)){
				return false;
			}
		}
		return true;
	}
	
	@Override
	public String getName() {
		return "Known Variants List Reader";
	}

}
