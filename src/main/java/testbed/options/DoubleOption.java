package testbed.options;

import java.awt.Component;
import java.awt.GridLayout;
import java.util.Collection;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;

/**
 * Class which represents a testable double option.
 * 
 * When added, creates a panel for the user to select the value(s) for the variable in testing.
 * If the user selects a range, they may select the minimum, maximum and step.
 * If the user selects a single value, the user may select the single value to test.
 */
public class DoubleOption extends AbstractOption<Double> implements Option<Double> {

	private double max;
	private double min;
	private double step;
	
	//Indicates whether the user has selected to include a range rather than just a single value for this variable
	private boolean range=false;
	
	private String suffix;
	
	private JSpinner singleSpinner, minSpinner, maxSpinner, stepSpinner;

	/**
	 * Creates a new double variable setting with the given label, minimum, maximum and step size, suffix for display on graphs
	 * @param label
	 * @param min
	 * @param max
	 * @param step
	 * @param suffix
	 */
	public DoubleOption(String label, double min, double max, double step, String suffix){
		super(label);
		this.max=max;
		this.min=min;
		this.step=step;
		this.suffix=suffix;
	}
	
	@Override
	public String getSuffix(){
		return suffix;
	}
	
	private SpinnerNumberModel getSpinnerModel(){
		// The spinner starts at min and is bounded by min and max, so min must not exceed max.
		return new SpinnerNumberModel(min, min, max, step);
	}

	
	@Override
	public JComponent getRangeComponent(Component parent) {
		TreeSet<Double> thisLastValues=new TreeSet<Double>();
		if(getLastValues()!=null){
			// The sorted set drops duplicates, so first and last are the smallest and largest
			// saved values.
			thisLastValues.addAll((Collection<? extends Double>) getLastValues());
		}
		boolean lastValuesPresent=!thisLastValues.isEmpty();
		JPanel rangePanel=new JPanel(new GridLayout(1,6));
		minSpinner=new JSpinner(getSpinnerModel());
		if(lastValuesPresent){
			minSpinner.setValue(thisLastValues.first());
		}
		minSpinner.addChangeListener(new javax.swing.event.ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent e) {
				fireChangeEvent();
			}
		}  );
		maxSpinner=new JSpinner(getSpinnerModel());
		// A new range is the single value min: the ranges of a tester's options multiply, and
		// the whole ranges of a tester's five ranged options make billions of option sets.
		maxSpinner.setValue(lastValuesPresent? thisLastValues.last(): min);
		maxSpinner.addChangeListener(new javax.swing.event.ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent e) {
				fireChangeEvent();
			}
		}  );
		// The step may be negative to count down from max. The initial 1.0 must lie between -max
		// and max, so max below 1 makes SpinnerNumberModel throw IllegalArgumentException.
		stepSpinner=new JSpinner(new SpinnerNumberModel(1.0, 0-max ,max, step));
		// The remembered step is the spacing of the saved values; one saved value keeps the default.
		stepSpinner.setValue(thisLastValues.size() > 1? 
				(thisLastValues.last()-thisLastValues.first())/ (thisLastValues.size() - 1): step);
		stepSpinner.addChangeListener(new javax.swing.event.ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent e) {
				fireChangeEvent();
			}
		}  );
		rangePanel.add(new JLabel("Min: "));
		rangePanel.add(minSpinner);
		rangePanel.add(new JLabel("Max: "));
		rangePanel.add(maxSpinner);
		rangePanel.add(new JLabel("Step: "));
		rangePanel.add(stepSpinner);
		range=true;
		return rangePanel;
	}

	@Override
	public JComponent getSingleComponent(Component parent) {
		range=false;
		singleSpinner=new JSpinner(getSpinnerModel());
		if(getLastValues()!=null) singleSpinner.setValue(getLastValues().firstElement());
		singleSpinner.addChangeListener(new javax.swing.event.ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent e) {
				fireChangeEvent();
			}
		}  );
		return singleSpinner;
	}
	
	private double getCurrentStep(){
		// The casts hold because models built from double arguments hold Double values.
		return (Double)stepSpinner.getValue();
	}
	
	private double getCurrentMin(){
		return (Double)minSpinner.getValue();
	}
	
	private double getCurrentMax(){
		return (Double)maxSpinner.getValue();
	}

	@Override
	public Vector<Double> calculateSelectedValues() {
		Vector<Double> values;
		if(range){
			values = new Vector<Double>();
			double min = getCurrentMin();
			double max = getCurrentMax();
			double step = getCurrentStep();
			// A negative step counts down from max to min, and a zero step yields only min. A
			// positive step with min above max yields an empty vector, which setSelectedValues
			// cannot freeze.
			if(step<0){
				for(double i=max; i>=min; i+=step){
					values.add(i);
				}
			} else if(step>0){
				// Steps accumulate in floating point. With min 0, max 0.3 and step 0.1, the third
				// addition gives 0.30000000000000004, so 0.3 is left out.
				for(double i=min; i<=max; i+=step){
					values.add(i);
				}
			} else {
				values.add(min);
			}
		} else {
			values=new Vector<Double>();
			values.add((Double)singleSpinner.getValue());
		}
		return values;
	}
	
	@Override
	public boolean isNumerical() {
		return true;
	}
	
	@Override
	protected String getType() {
		return "double";
	}
}
