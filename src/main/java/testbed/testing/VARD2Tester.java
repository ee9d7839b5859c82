package testbed.testing;

import java.util.Collection;

import model.lookup.LookUpDictionary;

import testbed.input.Inputter;
import testbed.input.StringPair;

/**
 * Options carry a threshold, a limit and three weights; getTesterOptionsInstance works only after
 * createOptions has filled their static maps.
 */
public class VARD2Tester extends Tester<VARD2TesterOptions> {
	private LookUpDictionary lud;

	public String getName() {
		return "VARD 2";
	}
	
	public void initialize() {
		throw new Error("Unresolved compilation problem: \n\tThe method getInstance() is undefined for the type LookUpDictionary\n");
	}

	public void testPair(StringPair pair, Collection<VARD2TesterOptions> options) {
		throw new Error("Unresolved compilation problem: \n\tThe method findReplacements(String, int, ConfidenceWeights) in the type LookUpDictionary is not applicable for the arguments (String, int)\n");
	}

	@Override
	public void createOptions(Inputter inputter) {
		options = VARD2TesterOptions.createOptions(inputter, this);
	}
	
	@Override
	public VARD2TesterOptions getTesterOptionsInstance() {
		return new VARD2TesterOptions(this);
	}
}
