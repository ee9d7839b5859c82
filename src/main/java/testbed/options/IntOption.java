package testbed.options;

import java.awt.Component;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;

public class IntOption extends AbstractOption<Integer> implements Option<Integer> {

	private int max, min, step;
	/**
	 * Set when a range component is built and cleared when a single one is. While set,
	 * calculateSelectedValues reads the min, max and step spinners instead of the single one.
	 */
	private boolean range = false;
	private String suffix;
	private JSpinner singleSpinner, minSpinner, maxSpinner, stepSpinner;


    @Override
    public boolean isNumerical() {
            return true;
    }

	public IntOption(String label, int min, int max, int step, String suffix) {

		super(label);
		this.max = max;
		this.min = min;
		this.step = step;
		this.suffix = suffix;

	}

	@Override
	public String getSuffix() {
		return suffix;
	}

	private SpinnerNumberModel getSpinnerModel() {
		// Each spinner gets a new model, since spinners sharing one model would move together.
		// Values start at min and stay within min..max.
		return new SpinnerNumberModel(min, min, max, step);
	}

	@Override
	public JComponent getRangeComponent(Component parent) {
		Vector<?> thisLastValues = getLastValues();
		boolean lastValuesPresent = thisLastValues != null;
		// One row of three label and spinner pairs.
		JPanel rangePanel = new JPanel(new GridLayout(1, 6));
		minSpinner = new JSpinner(getSpinnerModel());
		if (lastValuesPresent) {
			minSpinner.setValue(thisLastValues.firstElement());
		}
		minSpinner.addChangeListener(new javax.swing.event.ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent e) {
				fireChangeEvent();
			}
		});

		maxSpinner = new JSpinner(getSpinnerModel());
		// A new range is the single value min: the ranges of a tester's options multiply.
		maxSpinner.setValue(lastValuesPresent ? thisLastValues.lastElement() : Integer.valueOf(min));
		maxSpinner.addChangeListener(new javax.swing.event.ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent e) {
				fireChangeEvent();
			}
		});

		// Step may go down to -max, and a negative step counts down from max.
		stepSpinner = new JSpinner(new SpinnerNumberModel(1, 0 - max, max, step));
		// The remembered step is the spacing of the saved values; one saved value keeps the default.
		stepSpinner.setValue(lastValuesPresent && thisLastValues.size() > 1 ? (Integer.parseInt(thisLastValues.lastElement().toString())
						- Integer.parseInt(thisLastValues.firstElement().toString())) / (thisLastValues.size() - 1) : step);
		stepSpinner.addChangeListener(new javax.swing.event.ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent e) {
				fireChangeEvent();
			}
		});
		rangePanel.add(new JLabel("Min: "));
		rangePanel.add(minSpinner);
		rangePanel.add(new JLabel("Max: "));
		rangePanel.add(maxSpinner);
		rangePanel.add(new JLabel("Step: "));
		rangePanel.add(stepSpinner);
		range = true;

		return rangePanel;

	}

	@Override
	public JComponent getSingleComponent(Component parent) {
		range = false;
		singleSpinner = new JSpinner(getSpinnerModel());
		if (getLastValues() != null) {
			singleSpinner.setValue(getLastValues().firstElement());
		}
		singleSpinner.addChangeListener(new javax.swing.event.ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent e) {
				fireChangeEvent();
			}
		});
		return singleSpinner;
	}

	private int getCurrentStep() {
		// The models are built from ints, so spinner values are Integer.
		return (Integer) stepSpinner.getValue();
	}

	private int getCurrentMin() {
		return (Integer) minSpinner.getValue();
	}

	private int getCurrentMax() {
		return (Integer) maxSpinner.getValue();
	}

	@Override
	// TODO assert legal values (use iterator instead?)
	public Vector<Integer> calculateSelectedValues() {
		Vector<Integer> values = new Vector<Integer>();
		if (range) {
			int min = getCurrentMin();
			int max = getCurrentMax();
			int step = getCurrentStep();
			// With min 1 and max 10, step -3 gives 10, 7, 4, 1. Step 4 gives 1, 5, 9, so max
			// appears only if a step lands on it. If min exceeds max the result is empty.
			if (step < 0) {
				for (int i = max; i >= min; i += step) {
					values.add(i);
				}
			} else if (step > 0) {
				for (int i = min; i <= max; i += step) {
					values.add(i);
				}
			} else
			// step = 0, so just use min as the only value
			{
				// A zero step would never end either loop.
				values.add(min);
			}

		} else {
			// assume single selection
			values.add((Integer) singleSpinner.getValue());
		}
		return values;

	}

	@Override
	protected String getType() {
		return "int";
	}

}
