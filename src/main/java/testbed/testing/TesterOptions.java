package testbed.testing;

import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import testbed.input.Inputter;
import testbed.options.ListOption;
import testbed.options.Option;

/**
 * One set of option values for a tester: one value per metadata field of the inputter, which
 * selects the data tested. Subclasses add their own options.
 */
public class TesterOptions implements Comparable<TesterOptions> {

	/**
	 * Each tester's metadata options, by field.
	 */
	protected static TreeMap<Tester<? extends TesterOptions>, TreeMap<String, ListOption<String>>> metadataOptions = new TreeMap<Tester<? extends TesterOptions>, TreeMap<String, ListOption<String>>>();

	private final TreeMap<String, String> metadata = new TreeMap<String, String>();
	protected String label = "";

	/**
	 * Takes the next value of each of the tester's metadata options.
	 */
	protected TesterOptions(Tester<? extends TesterOptions> tester) {
		for (Map.Entry<String, ListOption<String>> entry : metadataOptions.get(tester).entrySet())
			metadata.put(entry.getKey(), entry.getValue().next());
	}

	public TreeMap<String, String> getMetadata() {
		return metadata;
	}

	public String getLabel() {
		return label;
	}

	@Override
	public String toString() {
		return label;
	}

	/**
	 * One option a metadata field of the inputter, "All" first among its values.
	 */
	protected static Collection<Option<?>> createOptions(Inputter inputter, Tester<? extends TesterOptions> tester) {
		Collection<Option<?>> options = new Vector<Option<?>>();
		TreeMap<String, ListOption<String>> fieldOptions = new TreeMap<String, ListOption<String>>();
		for (String field : inputter.getMetaDataFields()) {
			Vector<String> values = new Vector<String>();
			values.add("All");
			for (String value : inputter.getPossibleFieldValues(field)) {
				if (!value.equals("All"))
					values.add(value);
			}
			ListOption<String> option = new ListOption<String>(field, values, true);
			option.setIsPlottable(true);
			fieldOptions.put(field, option);
			options.add(option);
		}
		metadataOptions.put(tester, fieldOptions);
		return options;
	}

	/**
	 * Ends the label that subclasses have begun with their values: the tester's output name
	 * first, the metadata values last.
	 */
	protected void setupOutputLabel(Tester<? extends TesterOptions> tester) {
		for (Map.Entry<String, String> entry : metadata.entrySet())
			label += " / " + entry.getKey() + ": " + entry.getValue();
		label = tester.getOutputName() + label;
	}

	/**
	 * The value of the plotted metadata option; the first metadata value when no option is
	 * plotted, as the tester then plots the first metadata option.
	 */
	public String getPlotValue(Tester<? extends TesterOptions> tester) {
		for (Map.Entry<String, ListOption<String>> entry : metadataOptions.get(tester).entrySet()) {
			if (entry.getValue().isPlotted())
				return metadata.get(entry.getKey());
		}
		return metadata.get(metadata.firstKey());
	}

	/**
	 * The values of the varying options that are not plotted, which tell the graph lines apart.
	 */
	public String getLineValue(Tester<? extends TesterOptions> tester) {
		String field = "";
		for (Map.Entry<String, ListOption<String>> entry : metadataOptions.get(tester).entrySet()) {
			if (!entry.getValue().isConstant() && !entry.getValue().isPlotted())
				field += metadata.get(entry.getKey());
		}
		return field;
	}

	public int compareTo(TesterOptions o) {
		return metadata.toString().compareTo(o.metadata.toString());
	}

}
