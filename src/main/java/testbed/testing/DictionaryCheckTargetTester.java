package testbed.testing;

import java.util.Collection;

import model.lookup.LookUpDictionary;
import model.lookup.Word;

import testbed.input.Inputter;
import testbed.input.StringPair;

/**
 * Dictionary coverage: a pair matches when its target is a dictionary word.
 */
public class DictionaryCheckTargetTester extends Tester<TesterOptions> {
	LookUpDictionary lud;

	@Override
	public String getName() {
		return "Dictionary Check - Target";
	}

	@Override
	public String getOutputName() {
		return "Target In Dictionary";
	}

	@Override
	public void initialize() {
		lud = testbed.Globals.lud;
	}

	@Override
	public void testPair(StringPair pair, Collection<TesterOptions> options) {
		// Only the lookup is timed; it ignores the options, so it runs once.
		double start = System.nanoTime() / 1000000.0;
		Word word = lud.checkWords(pair.getTarget());
		double processingTime = System.nanoTime() / 1000000.0 - start;
		for(TesterOptions option : options) {
			if(word != null) {
				addScoredPair(option, pair, 1.0, processingTime, word.getWord());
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
