package testbed.options;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JComponent;

/**
 * 
 * A parameter of an experiment, whose values are selected by the user through a GUI component.
 *
 * @param <E> the type of the values of this option
 */
public interface Option<E> extends Comparable<Option<E>>
{


	/**
	 * Show a component for input of values for ranged values
	 * 
	 * @param parent the owner
	 * @return The component
	 */
	public JComponent getRangeComponent(Component parent);


	/**
	 * Show a component for input of only one value
	 * 
	 * @param parent the owner
	 * @return The component
	 */
	public JComponent getSingleComponent(Component parent);


	/**
	 * Add a listener for notification of input
	 */
	public void addChangeListener(ChangeListener c);
	
	
	/**
	 * Send a notification of some change in the GUI
	 */
	public void fireChangeEvent();

	/**
	 * @return the next value of this option
	 */
	public E next();


	/**
	 * The name displayed to the user by the gui
	 */
	public String getLabel();

	/**
	 * 
	 * @return true if this is a normal option
	 */
	public boolean isConstant();


	/**
	 * @return the selected values as set at some point using setSelectedValues()
	 */
	public Vector<E> getSelectedValues();


	/**
	 * Read the input components and compute the selected values.
	 * @return a list of all selected values
	 */
	public Vector<E> calculateSelectedValues();

	/**
	 * Stores the selection that getSelectedValues returns from then on.
	 */
	public void setSelectedValues();

	/**
	 * Repeats the selected values according to the two given counts.
	 */
	public void repeatSelectedValues(int single, int all);
	/**
	 * @return The list of values to use instead of the selection
	 */
	public Vector<E> getRepeatedSelectedValues(int single, int all);
	
	
	/**
	 * @return This option's quantity
	 */
	public int getQuantity();

	/**
	 * @return The suffix to be displayed after this option value in a label
	 */
	public String getSuffix();

	/**
	 * Specify if this is a valid x or y axis option
	 */
	public void setIsPlottable(boolean b);

	/**
	 * @return true if this is a valid x or y axis option
	 */
	public boolean isPlottable();


	/**
	 * return true if the current run is along this option's axis
	 */
	public boolean isPlotted() ;


	/**
	 * Sets the it to be plotted along this option's axis
	 */
	public void setIsPlotted(boolean value);
	
	/**
	 * @return true if the values of this option are numbers
	 */
	public boolean isNumerical();

}
