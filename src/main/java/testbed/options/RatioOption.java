/*
 * Builds a ratio option from two integer options, precision and recall, each limited to the range
 * 1 to max in steps of 1. Both UI methods place the matching components of the two sub-options in
 * a two-row grid of labels and inputs. The values pair every recall with every precision. For
 * example, precision {1, 2} and recall {1, 2} give 1.0, 0.5, 2.0 and 1.0, which reduce to 0.5,
 * 1.0, 2.0.
 */
package testbed.options;

import java.awt.Component;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

import testbed.gui.SpringUtilities;

/**
 * 
 * Creates an option of type "ratio" which is used to give range inputs for precision/recall problems.
 * The values it produces are the distinct ratios recall/precision, sorted in ascending order.
 *
 */
public class RatioOption extends  AbstractOption<Double> implements Option<Double>{

	@Override
	public boolean isNumerical() {
		return false;
	}

	private IntOption recall, precision;

	@Override
	protected String getType() {
		return "ratio";
	}

	public RatioOption(String label, int max) {

		super(label);

		// The spinners' lower bound of 1 keeps every precision value above zero, so the division
		// is always defined.
		precision = new IntOption("precision", 1,max,1,"");
		recall = new IntOption("recall", 1,max,1,"");


	}
	

	@Override
	public Vector<Double> calculateSelectedValues() 
	{
		//use treeset to store sorted result
		TreeSet<Double> toReturn = new TreeSet<Double>();
		// The matching component must be built first, because IntOption reads its spinners here.
		for (int p: precision.calculateSelectedValues())
			for (int r: recall.calculateSelectedValues())
				toReturn.add((double)r/p);
		Vector<Double> vec = new Vector<Double>();
		vec.addAll(toReturn);
		return vec ;
	}
	 
	@Override
	public JComponent getRangeComponent(Component parent)
	{
		JPanel panel = new JPanel(new SpringLayout());
		panel.add(new JLabel(precision.getLabel()+":"));
		panel.add(precision.getRangeComponent(parent));
		panel.add(new JLabel(recall.getLabel()+":"));
		panel.add(recall.getRangeComponent(parent));
		SpringUtilities.makeCompactGrid(panel, 2, 2, 6, 6, 6, 6);
		return panel;
	}
	
	@Override
	public JComponent getSingleComponent(Component parent)
	{
		JPanel panel = new JPanel(new SpringLayout());
		panel.add(new JLabel(precision.getLabel()+":"));
		panel.add(precision.getSingleComponent(parent));
		panel.add(new JLabel(recall.getLabel()+":"));
		panel.add(recall.getSingleComponent(parent));
		SpringUtilities.makeCompactGrid(panel, 2, 2, 6, 6, 6, 6);
		return panel;
	}
}
