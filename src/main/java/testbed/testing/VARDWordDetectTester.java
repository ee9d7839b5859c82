package testbed.testing;

import java.util.Collection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import testbed.input.Inputter;
import testbed.input.StringPair;

public class VARDWordDetectTester extends Tester<TesterOptions> {

	@Override
	public String getName() {
		return "VARD - Word Detector";
	}

	@Override
	public String getOutputName() {
		return "Word Detected";
	}
	
	@Override
	public void testPair(StringPair pair, Collection<TesterOptions> options) {
		//remember processing start time
		double start = System.nanoTime() / 1000000.0;
		//check if source string is a word
		boolean match = isWordValid(pair.getSource());
		// Elapsed time is in milliseconds, as a double from nanoTime, and covers only the word
		// check.
		double processingTime = (System.nanoTime() / 1000000.0) - start; 
		
		//add the pairs to any relevant options
		for (TesterOptions option : options) {
			if(match){
				// A detected word scores 1.0 and keeps the source as output. Anything else scores
				// 0.0 with no output.
				addScoredPair(option, pair, 1.0, processingTime, pair.getSource());
			}else{
				addScoredPair(option, pair, 0.0, processingTime);
			}
		}
	}

	/**
	 * Checks if a word is valid.
	 * 
	 * @param word the word to be validated
	 * @return true if word is valid, false otherwise
	 */
	private boolean isWordValid(String word) {
		//reject words with "--" in them and a lone "-"
		if (word.contains("--") || word.equals("-")) {
			// This check comes before the regex because its character class alone would accept "-"
			// and "--".
			return false;
		
		//match letters, plus allow words to contain ', - and some math symbols such as ^, ~, =
		//as well as character entities such as &amp; or &#39;
	    } else {
	    	// The pattern needs at least one character, so an empty string is rejected. An entity
	    	// needs at least one alphanumeric, so "&;" fails.
	    	Pattern wordPattern = Pattern.compile("^([\\p{L}\\'\\-\\^~=]|(&[#]?[a-zA-Z0-9]+;))+$");
	    	Matcher wordMatcher = wordPattern.matcher(word);
			return wordMatcher.matches();
	    }
	}

	@Override
	public void createOptions(Inputter inputter) {
		//create options
		options = TesterOptions.createOptions(inputter, this);
	}

	@Override
	public TesterOptions getTesterOptionsInstance() {
		return new TesterOptions(this);
	}
}
