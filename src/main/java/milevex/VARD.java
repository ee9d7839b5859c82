package milevex;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.text.BadLocationException;

import model.Capitalisation;
import model.ConfidenceWeights;
import model.Setup;
import model.SuggestedReplacement;
import model.doc.CannotExecuteException;
import model.doc.DocumentModel;
import model.doc.InvalidInstanceChangeException;
import model.doc.ProcessAllVariantsEdit;
import model.lookup.LookUpDictionary;

/**
 * One setup, dictionary and set of weights is shared by word lookups and whole-file normalisation.
 */
public class VARD {
    
    private Setup setup = new Setup();
    private LookUpDictionary lud;
    private ConfidenceWeights confidenceWeights;
    private double threshold;

    /**
     * Creates the VARD wrapper.
     * @param setupFolder The `setup` folder of a VARD folder.
     * @param threshold The threshold to be used during normalisation.
     * @param fWeight The F-weight to be used during normalisation.
     * @param useCache Whether to use the cache.
     * @throws IOException if the setup folder cannot be read
     */
    public VARD(File setupFolder, double threshold, double fWeight, boolean useCache) throws IOException {
    	// The setup must be read first, because the dictionary and the weights are built from it.
    	setup.readFromFolder(setupFolder);
    
    	lud = new LookUpDictionary(setup);
    	lud.setUseCache(useCache);
    	
    	this.threshold = threshold;
    	
    	confidenceWeights = new ConfidenceWeights(setup);
    	// This F-weight is used both for suggestion scores and in normaliseFile.
    	confidenceWeights.setFWeight(fWeight);
    }

    /**Determines if word is a variant.
     * 
     * @param word
     * @return True if `word` is a variant, false otherwise.
     */
    public boolean isVariant(String word) {
	// A null result means the word was not found, so it counts as a variant.
	if (lud.checkWords(word) == null)
	    return true;
	return false;
    }
    
    /** Returns normalisation suggestions for the given parameter with confidence levels.
     * @param variant A variant word.
     * @param limit The number of normalisation suggestions to return.
     * @return A list of suggestions with confidence levels.
     */
    public List<Suggestion> getNormalisationSuggestions(String variant, int limit) {
	List<SuggestedReplacement> srs = lud.findReplacements(variant, limit, confidenceWeights);
	List<Suggestion> toReturn = new ArrayList<Suggestion>();
	
	// The variant's capitalisation is applied to each replacement, so suggestions follow the case
	// of the input.
	Capitalisation.CapType capitalisation = Capitalisation.getCapitalisation(variant);
	
	for (SuggestedReplacement sr : srs) {
	    toReturn.add(new Suggestion(sr.getReplacementString(capitalisation), sr.getScoreWithoutUpdating()));
	}
	
	return toReturn;
    }

    /** Propose a normalisation for the given variant word.
     * @param word A variant word.
     * @return The normalisation produced by VARD for said word.
     */
    public Normalisation normalise(String word) {
	/* Is the word a variant? */
	if (!isVariant(word)) {
	    // Non-variants are reported as not normalised, with no replacement.
	    return new Normalisation(false, false, word, null, 0);
	}
	
	/* The word is a variant, get a normalisation suggestion. */
	List<Suggestion> topList = getNormalisationSuggestions(word, 1);
	if (topList.isEmpty()) {
	    // A variant without any suggestion is still flagged as a variant but is left unnormalised.
	    return new Normalisation(true, false, word, null, 0);
	}
	
	Suggestion top = topList.get(0);
	// The comparison is strict. With threshold 50 and confidence 50 the word is not normalised.
	return new Normalisation(true, top.getConfidence() > threshold, word, top.getNormalisation(), top.getConfidence());
    }

    /** Simple wrapper to quickly produce a normalisation. If the given word is not normalised, then it is returned
     * to the caller.
     * @param word The word to be normalised.
     * @return The normalised word.
     */
    public String normaliseToString(String word) {
	Normalisation n = normalise(word);

	if (n.isNormalised())
	    return n.getNormalised();

	// The input word comes back unchanged when no normalisation passed the threshold.
	return word;
    }

    /** This methods performes VARD's "Normalize all" action on a file and save the resulting file.
     * @param original The XML or plain text file which shall be normalised.
     * @param xmlOut (optional=null) The file where the XML normalised output shall be saved.
     * @param plainOut (optional=null) The file where the plain text normalised output shall be saved.
     * @return The normalisation statistics of the file.
     * @throws VARDException if the file cannot be processed or saved
     */
    public NormalisationStats normaliseFile(File original, File xmlOut, File plainOut) throws VARDException {
    	// A fresh document model is built on each call, but it shares the dictionary and weights,
    	// and so their cache.
    	DocumentModel docModel = new DocumentModel(setup, confidenceWeights, lud);
    	
    	try {
	    	docModel.processNewFile(original);

		    // Saving happens after this edit, so both outputs hold normalised text. A null output
		    // file is skipped.
		    new ProcessAllVariantsEdit(threshold, false, docModel, confidenceWeights, lud).execute();

		    if (xmlOut != null)
		    	docModel.saveWithTags(xmlOut);
			if (plainOut != null)
		    	docModel.saveWithoutTags(plainOut);
    	} catch (BadLocationException e) {
    		// Only the message is passed on. The original exception type and stack trace are
    		// dropped.
    		throw new VARDException(e.getMessage());
    	} catch (InvalidInstanceChangeException e) {
    		throw new VARDException(e.getMessage());
    	} catch (CannotExecuteException e) {
    		throw new VARDException(e.getMessage());
    	} catch (IOException e) {
    		throw new VARDException(e.getMessage());
    	}
    	
    	// Statistics are looked up by the file's absolute path.
    	return docModel.getNormalisationResults(original.getAbsolutePath());
    }

    /** Sets the threshold minimum confidence value for normalisation. This invalidates the whole cache.
     * @param threshold
     */
    public void setThreshold(double threshold) {
    	this.threshold = threshold;
    	
    	// Clears the cache so later lookups are not served from entries made under the previous
    	// threshold.
    	resetCache();
    }
    
    public double getThreshold() {
		return threshold;
	}

    /** Should VARD use the cache?
     * @param useCache
     */
    public void setUseCache(boolean useCache) {
    	lud.setUseCache(useCache);
    }
    
    public boolean isUseCache() {
    	return lud.isUseCache();
    }
    
    public void resetCache() {
    	lud.resetCache();
    }

}
