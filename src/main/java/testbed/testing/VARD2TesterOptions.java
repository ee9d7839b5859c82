/*
 * Extends the threshold options with a result limit and three percentage weights, for known
 * variants, SoundEx and letter replacements. createOptions registers each of these as a per-tester
 * option after the threshold's. Every constructor draws the threshold first, then the three
 * weights, then the limit, so the per-tester options must exist before an instance is built. The
 * weights and the limit take part in the label and in the ordering.
 */
package testbed.testing;

import java.util.Collection;
import java.util.TreeMap;

import testbed.input.Inputter;
import testbed.options.DoubleOption;
import testbed.options.IntOption;
import testbed.options.Option;

public class VARD2TesterOptions extends ThresholdTesterOptions {
	
	/**
	 * Drawn from -1 to 100 in steps of 1; VARD2Tester passes it on to the dictionary's replacement
	 * search.
	 */
	private int limit;
	protected static TreeMap<Tester<VARD2TesterOptions>, IntOption> limitOptions = new TreeMap<Tester<VARD2TesterOptions>, IntOption>();
	
	private double kv;
	private double se;
	private double lr;
	
	protected static TreeMap<Tester<VARD2TesterOptions>, DoubleOption> kvOptions = new TreeMap<Tester<VARD2TesterOptions>, DoubleOption>();
	protected static TreeMap<Tester<VARD2TesterOptions>, DoubleOption> seOptions = new TreeMap<Tester<VARD2TesterOptions>, DoubleOption>();
	protected static TreeMap<Tester<VARD2TesterOptions>, DoubleOption> lrOptions = new TreeMap<Tester<VARD2TesterOptions>, DoubleOption>();
	
	protected int getLimit() {
		return limit;
	}
	
	protected double getKVWeight() {
		return kv;
	}
	
	protected double getSEWeight() {
		return se;
	}
	
	protected double getLRWeight() {
		return lr;
	}
	
	@Override
	protected void setupOutputLabel(Tester<? extends TesterOptions> tester) {
		// If any weight varies, all three are shown together; the limit is shown when it varies.
		if(!kvOptions.get(tester).isConstant() || !seOptions.get(tester).isConstant() || !lrOptions.get(tester).isConstant()) {
			label += " / " + kv + "%";
			label += " / " + se + "%";
			label += " / " + lr + "%";
		}
		if(!limitOptions.get(tester).isConstant()) {
			label += " / " + limit;
		}
		super.setupOutputLabel(tester);
	}
	
	protected VARD2TesterOptions(Tester<VARD2TesterOptions> tester) {
		super(tester);
		// Runs after super, so this tester's threshold option has already been drawn from.
		kv = kvOptions.get(tester).next();
		se = seOptions.get(tester).next();
		lr = lrOptions.get(tester).next();
		limit = limitOptions.get(tester).next();
	}

	// A raw Tester: every createOptions has one erasure, so only this form hides the superclass's.
	protected static Collection<Option<?>> createOptions(Inputter inputter, Tester tester) {
		Collection<Option<?>> options = ThresholdTesterOptions.createOptions(inputter, tester);
		IntOption limitOption = new IntOption("Limit", -1, 100, 1, "");
		options.add(limitOption);
		limitOptions.put(tester, limitOption);
		// Each weight runs from 0 to 100 in steps of 1 and is shown as a percentage.
		DoubleOption kvOption = new DoubleOption("Known Variants", 0, 100, 1, "%");
		DoubleOption seOption = new DoubleOption("SoundEx", 0, 100, 1, "%");
		DoubleOption lrOption = new DoubleOption("Letter Replacements", 0, 100, 1, "%");
		kvOptions.put(tester, kvOption);
		seOptions.put(tester, seOption);
		lrOptions.put(tester, lrOption);
		options.add(kvOption);
		options.add(seOption);
		options.add(lrOption);
		return options;
	}
	
	public int compareTo(VARD2TesterOptions o) {
		// The operands are reversed, so larger limits sort first: limits 10 and 5 give 5 - 10 =
		// -5. The weights below are compared in the same descending way.
		int c = o.limit - limit;
		if(c == 0) {
			c = Double.compare(o.kv, kv);
		}
		if(c == 0) {
			c = Double.compare(o.se, se);
		}
		if(c == 0) {
			c = Double.compare(o.lr, lr);
		}
		// Only when the limit and all three weights tie does the threshold decide, in ascending
		// order.
		if(c == 0) {
			return super.compareTo(o);
		} else {
			return c;
		}
	}
	
	public int compareTo(TesterOptions o) {
		if(o instanceof VARD2TesterOptions) {
			return compareTo((VARD2TesterOptions)o);
		} else {
			return super.compareTo(o);
		}
	}
}
