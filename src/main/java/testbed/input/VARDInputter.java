/*
 * Runs each file through a DocumentModel built from the shared globals, then records every
 * instance it finds for that file. A normalised instance gives both a pair (original, replacement)
 * and a word linked to that pair. A variant or any other instance gives only a typed word.
 */
package testbed.input;

import java.io.File;
import java.io.IOException;

import javax.swing.text.BadLocationException;

import model.doc.DocumentModel;
import model.doc.Instance;

public class VARDInputter extends AbstractInputter implements Inputter{
	
	
	@Override
	public String getName() {
		return "VARD Inputter";
	}

	@Override
	public void parse(File file) throws IOException {
		DocumentModel docModel = new DocumentModel(testbed.Globals.setup, testbed.Globals.confidenceWeights, testbed.Globals.lud);
		try {
			docModel.processNewFile(file);
		} catch (BadLocationException ex) {
			// Callers see only IOException; the message of the cause is kept.
			throw new IOException(ex.getMessage());
		}
		
		// Each normalised word gives a pair of its original and its replacement, and every word
		// is added with its type
		for(Instance instance : docModel.getInstances()){
			if(instance.getType()==Instance.NORMALISED){
				StringPair sp=new StringPair(this, instance.getText(), instance.getDisplayString());
				addPair(file, sp);
				// The word holds the same pair object just added, so the word and the pair stay
				// linked.
				addWord(file, new Word(instance.getText(), sp));
			} else if(instance.getType()==Instance.VARIANT){
				addWord(file, new Word(instance.getText(), Word.Type.Variant));
			} else {
				addWord(file, new Word(instance.getText(), Word.Type.Correct));
			}
		}
	}

}
