/*
 * Adds a Soundex code length to a tester's option values, read from one integer option per tester
 * held in a static map. createOptions must register that option before any instance is built,
 * since the constructor looks it up there. The length then leads the label, replaces the plotted
 * value when plotted, joins the line value and sorts first.
 */
package testbed.testing;

import java.util.Collection;
import java.util.TreeMap;

import testbed.input.Inputter;
import testbed.options.IntOption;
import testbed.options.Option;

/**
 * Adds the length of the Soundex codes compared.
 */
public class SoundexTesterOptions extends TesterOptions {

	private int soundexLength;

	/**
	 * Keyed by tester, and testers compare by name.
	 */
	protected static TreeMap<Tester<SoundexTesterOptions>, IntOption> soundexLengthOptions = new TreeMap<Tester<SoundexTesterOptions>, IntOption>();

	protected SoundexTesterOptions(Tester<SoundexTesterOptions> tester) {
		super(tester);
		soundexLength = soundexLengthOptions.get(tester).next();
	}

	public int getSoundexLength() {
		return soundexLength;
	}

	// A raw Tester: every createOptions has one erasure, so only this form hides the superclass's.
	protected static Collection<Option<?>> createOptions(Inputter inputter, Tester tester) {
		Collection<Option<?>> options = TesterOptions.createOptions(inputter, tester);
		IntOption lengthOption = new IntOption("Soundex Code Length", 1, 10, 1, "");
		lengthOption.setIsPlottable(true);
		// Stored before Tester.test builds any instance, because each constructor reads it from
		// here.
		soundexLengthOptions.put(tester, lengthOption);
		options.add(lengthOption);
		return options;
	}

	@Override
	protected void setupOutputLabel(Tester<? extends TesterOptions> tester) {
		if (!soundexLengthOptions.get(tester).isConstant()) {
			// Added before the superclass appends the metadata and puts the output name in front,
			// giving e.g. 'Plain SoundEx / length 4 / field: value'.
			label += " / length " + soundexLength;
		}
		super.setupOutputLabel(tester);
	}

	@Override
	public String getPlotValue(Tester<? extends TesterOptions> tester) {
		if (soundexLengthOptions.get(tester).isPlotted()) {
			return "" + soundexLength;
		} else {
			return super.getPlotValue(tester);
		}
	}

	@Override
	public String getLineValue(Tester<? extends TesterOptions> tester) {
		String field = super.getLineValue(tester);
		if (!soundexLengthOptions.get(tester).isConstant() && !soundexLengthOptions.get(tester).isPlotted()) {
			// Appended straight after the metadata values, with no separator.
			field += soundexLength;
		}
		return field;
	}

	public int compareTo(SoundexTesterOptions o) {
		int c = soundexLength - o.soundexLength;
		if (c == 0) {
			return super.compareTo(o);
		} else {
			return c;
		}
	}

	public int compareTo(TesterOptions o) {
		// Comparable calls this overload, so the length comparison is reached through this check.
		if (o instanceof SoundexTesterOptions) {
			return compareTo((SoundexTesterOptions) o);
		} else {
			return super.compareTo(o);
		}
	}

}
