/*
 * Adds a percentage threshold to the base tester options. createOptions keeps one threshold option
 * per tester in a static map, and each constructor draws the next value from that tester's option.
 * The options must therefore be created for a tester before any instance is built, or the map
 * lookup yields null.
 */
package testbed.testing;

import java.util.Collection;
import java.util.TreeMap;

import testbed.input.Inputter;
import testbed.options.IntOption;
import testbed.options.Option;

public class ThresholdTesterOptions extends TesterOptions implements Comparable<TesterOptions> {

	private int threshold;

	protected int getThreshold() {
		return threshold;
	}
	
	protected void setupOutputLabel(Tester<? extends TesterOptions> tester) {
		if(!thresholdOptions.get(tester).isConstant()) {
			// Only a varying threshold is written, as " / 30%", and it comes before whatever the
			// base class adds.
			label += " / " + threshold + "%";
		}
		super.setupOutputLabel(tester);
	}
	
	protected ThresholdTesterOptions(Tester<? extends ThresholdTesterOptions> tester) {
		super(tester);
		threshold = thresholdOptions.get(tester).next();
	}

	protected static TreeMap<Tester<ThresholdTesterOptions>, IntOption> thresholdOptions = new TreeMap<Tester<ThresholdTesterOptions>, IntOption>();
	
	// A raw Tester: every createOptions has one erasure, so only this form hides the superclass's.
	protected static Collection<Option<?>> createOptions(Inputter inputter, Tester tester) {
		Collection<Option<?>> options = TesterOptions.createOptions(inputter, tester);
		// Runs from 0 to 100 in steps of 5, and is plottable so it can be the plotted option.
		IntOption thresholdOption = new IntOption("Threshold", 0, 100, 5, "%");
		thresholdOption.setIsPlottable(true);
		thresholdOptions.put(tester, thresholdOption);
		options.add(thresholdOption);
		return options;
	}
	
	public String getPlotValue(Tester<? extends TesterOptions> tester) {
		if(thresholdOptions.get(tester).isPlotted()) {
			return "" + threshold;
		} else {
			return super.getPlotValue(tester);
		}
	}
	
	@Override
	public String getLineValue(Tester<? extends TesterOptions> tester) {
		String field = super.getLineValue(tester);
		// A plotted threshold already shows as the plot value, so it stays out of the line value.
		if(!thresholdOptions.get(tester).isConstant() && !thresholdOptions.get(tester).isPlotted()) {
			field += threshold;
		}
		return field;
	}
	
	public int compareTo(ThresholdTesterOptions o) {
		// Thresholds 30 and 45 give -15, so the lower one sorts first; only ties reach the base
		// order.
		int c = threshold - o.threshold;
		if(c == 0) {
			return super.compareTo(o);
		} else {
			return c;
		}
	}
	
	public int compareTo(TesterOptions o) {
		if(o instanceof ThresholdTesterOptions) {
			return compareTo((ThresholdTesterOptions)o);
		} else {
			return super.compareTo(o);
		}
	}
}
