package testbed.testing;

import java.util.Collection;

import model.lookup.LookUpDictionary;

import testbed.input.Inputter;
import testbed.input.StringPair;

/**
 * Variant detection by the dictionary: a pair matches when the dictionary lacks its source, so
 * flags it as a variant.
 */
public class DictionaryCheckSourceTester extends Tester<TesterOptions> {
	LookUpDictionary lud;

	@Override
	public String getName() {
		return "Dictionary Check - Source";
	}

	@Override
	public String getOutputName() {
		return "Source Variant";
	}

	@Override
	public void initialize() {
		lud = testbed.Globals.lud;
	}

	@Override
	public void testPair(StringPair pair, Collection<TesterOptions> options) {
		// Only the lookup is timed; it ignores the options, so it runs once.
		double start = System.nanoTime() / 1000000.0;
		boolean match = lud.checkWords(pair.getSource()) == null;
		double processingTime = System.nanoTime() / 1000000.0 - start;
		for(TesterOptions option : options) {
			if(match) {
				// A flagged variant keeps the source as output, as the word detector does.
				addScoredPair(option, pair, 1.0, processingTime, pair.getSource());
			} else {
				addScoredPair(option, pair, 0.0, processingTime);
			}
		}
	}

	@Override
	public void createOptions(Inputter inputter) {
		options = TesterOptions.createOptions(inputter, this);
	}

	@Override
	public TesterOptions getTesterOptionsInstance() {
		return new TesterOptions(this);
	}
}
