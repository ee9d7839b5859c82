package testbed.testing;

import java.util.Collection;

import model.lookup.WordUtilities;

import testbed.input.Inputter;
import testbed.input.StringPair;

/**
 * Plain Soundex with no dictionary: a pair matches when its source and target have the same code
 * of the option's length.
 */
public class SoundexTester extends Tester<SoundexTesterOptions> {

	@Override
	public String getName() {
		return "Plain SoundEx";
	}

	@Override
	public void testPair(StringPair pair, Collection<SoundexTesterOptions> options) {
		// Each option has its own code length, so the codes are made and timed per option.
		for(SoundexTesterOptions option : options) {
			double start = System.nanoTime() / 1000000.0;
			boolean match = WordUtilities.getSoundexCode(pair.getSource(), option.getSoundexLength()).equals(
					WordUtilities.getSoundexCode(pair.getTarget(), option.getSoundexLength()));
			double processingTime = System.nanoTime() / 1000000.0 - start;
			if(match) {
				// The target shares the source's code, so it is what Soundex offers.
				addScoredPair(option, pair, 1.0, processingTime, pair.getTarget());
			} else {
				addScoredPair(option, pair, 0.0, processingTime);
			}
		}
	}

	@Override
	public void createOptions(Inputter inputter) {
		options = SoundexTesterOptions.createOptions(inputter, this);
	}

	@Override
	public SoundexTesterOptions getTesterOptionsInstance() {
		return new SoundexTesterOptions(this);
	}
}
