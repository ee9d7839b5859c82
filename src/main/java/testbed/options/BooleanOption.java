package testbed.options;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

/**
 * Class which represents a testable boolean option.
 * When added, creates a check box for the user to select the value of the variable.
 * The check box is restored to the last selected value, if any.
 *
 */
public class BooleanOption extends AbstractOption<Boolean> implements Option<Boolean> {

	private JCheckBox cb;

	/**
	 * Creates a new boolean variable setting with the given label
	 * @param label
	 */
	public BooleanOption(String label){
		super(label);
	}

	@Override
	public Vector<Boolean> calculateSelectedValues() {
		Vector<Boolean> selected=new Vector<Boolean>();
		// cb exists only after getSingleComponent or getRangeComponent, and calling this earlier
		// throws NullPointerException. There is always exactly one value, so the option is
		// constant once frozen.
		selected.add(cb.isSelected());
		return selected;
	}
	
	@Override
	public boolean isNumerical() {
		return false;
	}
	

	@Override
	public JComponent getRangeComponent(Component parent) {
		return getSingleComponent(parent);
	}
	
	@Override
	public JComponent getSingleComponent(Component parent) {
		cb=new JCheckBox();
		// Each call replaces cb, so only the most recently created check box is read. The saved
		// value is looked up under "boolean"+label.
		if(getLastValues()!=null) cb.setSelected((Boolean)getLastValues().firstElement());
		return cb;
	}

	@Override
	protected String getType() {
		return "boolean";
	}
	
}
