/*
 * Offers one free-text value taken from a text field. The range form is the same single field, and
 * calculateSelectedValues reads tf, so a component must be built before values are calculated.
 */
package testbed.options;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JTextField;

public class StringOption extends AbstractOption<String> implements Option<String>
{
	private JTextField tf;

	public StringOption(String label)
	{
		super(label);
	}

	@Override
	public Vector<String> calculateSelectedValues()
	{
		Vector<String> values = new Vector<String>();
		// Always exactly one value, even when the field is empty.
		values.add(tf.getText());

		return values;
	}

	@Override
	public JComponent getRangeComponent(final Component parent)
	{
		return getSingleComponent(parent);
	}

	@Override
	public JComponent getSingleComponent(final Component parent)
	{
		tf = new JTextField(15);
		if(getLastValues() != null) // Prefill with the previous value, if any.
			tf.setText(getLastValues().firstElement().toString());

		return tf;
	}

	@Override
	protected String getType()
	{
		return "string";
	}
	
	@Override
	public boolean isNumerical()
	{
		return false;
	}
}
