package testbed.options;

import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Values are frozen by setSelectedValues. hasNext, next and getSelectedValues throw
 * ValuesNotInitialisedException before that or when the frozen vector is empty.
 */
public abstract class AbstractOption<E> implements Option<E> {

	/**
	 * The number of selected values for this variable, set by setSelectedValues()
	 */
	protected int quantity;
	
	//Whether this option should be displayed in graphs
	boolean plottable=false;
	
	//Whether this option should be included in graphs
	boolean plot=false;

	/**
	 * The title of the variable to be output in graphs etc.
	 */
	protected String label;

	/**
	 * The vector of selected values for this variable.
	 * This should be the return value of every call to getSelectedValues()
	 */
	private Vector<E> selectedValues;
	
	private Vector<ChangeListener> changeListeners = new Vector<ChangeListener>();
	
	private boolean isConstant=false;

	/**
	 * Keeps track of the last selected range of values for this variable.
	 * This is used by the GUI to return the variables to the range and values which were selected the last time
	 */
	protected static TreeMap<String,Vector<?>> lastValues=new TreeMap<String,Vector<?>>();
	
	//iterator
	private RepeatingIterator<E> it;
	
	@Override
	public int getQuantity(){
		return quantity;
	}
	
	public boolean hasNext(){
		if(selectedValues==null){
			throw new ValuesNotInitialisedException("Selected values is null");
		}
		if(selectedValues.isEmpty()){
			throw new ValuesNotInitialisedException("Selected values empty");
		}
		return it.hasNext();
	}
	
	public E next(){
		if(selectedValues==null || selectedValues.isEmpty()){
			throw new ValuesNotInitialisedException("Selected values is null");
		}
		return it.next();
	}
	
	/**
	 * Unsupported operation
	 */
	public void remove(){
		throw new UnsupportedOperationException();
	}
	
	/**
	 * Creates a new variable setting with the given label
	 */
	public AbstractOption(String label){
		this.label = label;
	}
	
	@Override
	public String getLabel() {
		return label;
	}
	
	@Override
	public boolean isConstant(){
		// Before values are frozen, the answer comes from the current components through
		// calculateSelectedValues.
		if(selectedValues==null || selectedValues.isEmpty()){
			return isConstant(calculateSelectedValues());
		} else {
			return isConstant;
		}
	}
	
	/**
	 * Returns the selected values frozen by the last call to setSelectedValues().
	 * Throws ValuesNotInitialisedException if no values have been set.
	 */
	@Override
	public Vector<E> getSelectedValues(){
		if(selectedValues==null || selectedValues.isEmpty()){
			throw new ValuesNotInitialisedException();
		}
		return selectedValues;
	}
	
	/**
	 * Returns true iff all the values in the given vector are the same.
	 * @param values a Vector of E instances
	 * @return true iff all the values in the given vector are the same
	 */
	public boolean isConstant(Vector<E> values){
		// An empty vector throws NoSuchElementException, and a single value counts as constant.
		Iterator<E> it=values.iterator();
		E first=it.next();
		while(it.hasNext()){
			if(!it.next().equals(first)){
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Method which must be called to refresh the selected values (e.g. in a new testing run) and get the new selected values for this parameter and "freeze" them
	 */
	@Override
	public void setSelectedValues(){
		// calculateSelectedValues must return at least one value, or the first-element check below
		// throws NoSuchElementException. setLastValues calculates the values again instead of
		// reusing this vector.
		selectedValues = calculateSelectedValues();
		quantity=selectedValues.size();
		setLastValues();
		it = new RepeatingIterator<E>(selectedValues);
		//Check for being fixed here once, rather than every time isConstant is called
		Iterator<E> it=selectedValues.iterator();
		E first=it.next();
		while(it.hasNext()){
			if(!it.next().equals(first)){
				isConstant=false;
				return;
			}
		}
		isConstant=true;
	}
	
	/**
	 * Returns a vector which is a concatenation of copies of the original vector, each original element being repeated single times, and the whole list of repeated elements being repeated all times
	 * @param single the number of times each indiivdual element is to be repeated
	 * @param all the number of times the singly repeated vector is to be added to the list
	 * @return the repeated values
	 */
	@Override
	public Vector<E> getRepeatedSelectedValues(int single, int all){
		// Uses the current component state, not the frozen values. For [a,b] with single=2 and
		// all=3, the result is a,a,b,b three times, 12 elements. single or all of 0 or less gives
		// an empty vector.
		Vector<E> repeatedValues= new Vector<E>();
		Vector<E> current=calculateSelectedValues();
		for(int i=0; i<all; i++){
			for(E e: current){
				for(int j=0; j<single; j++){
					repeatedValues.add(e);
				}
			}
		}
		return repeatedValues;
	}
	
	public void repeatSelectedValues(int single, int all){
		Vector<E> repeatedValues= new Vector<E>();
		for(int i=0; i<all; i++){
			for(E e: getSelectedValues()){
				for(int j=0; j<single; j++){
					repeatedValues.add(e);
				}
			}
		}
		// quantity and isConstant still reflect the values frozen by setSelectedValues, while
		// next() follows the repeated values.
		selectedValues=repeatedValues;
		it = new RepeatingIterator<E>(selectedValues);
	}

	@Override
	public void addChangeListener(ChangeListener listener) {
		changeListeners.add(listener);
	}
	
	public void fireChangeEvent(){
		// Listeners are called in the order they were added, and none are ever removed.
		for(ChangeListener listener: changeListeners){
			listener.stateChanged();
		}
	}

	@Override
	public int compareTo(Option<E> other) {
		
		// Orders by label only, so two options with the same label compare as 0.
		return this.getLabel().compareTo(other.getLabel());
	}
	
	/**
	 * Saves the selected values in the static map. Called by setSelectedValues
	 */
	protected void setLastValues(){
		lastValues.put(getType()+label, calculateSelectedValues());
	}
	
	/**
	 * Returns the values selected in the last testing run
	 * @return the last values, or null if none were saved
	 */
	protected Vector<?> getLastValues(){
		return lastValues.get(getType()+label);
	}
	
	/**
	 * Returns the number of values selected in the last testing run
	 * @return the number of last values, or 1 if none were saved
	 */
	public int getLastValuesQuantity(){
		Vector<?> thisLastValues=getLastValues();
		// Returns 1 when nothing has been saved, so an option never selected counts as one value.
		return thisLastValues==null? 1: thisLastValues.size();
	}
	
	/**
	 * Returns the label of this variable
	 */
	@Override
	public String toString(){
		return getLabel();
	}
	protected abstract String getType();

	@Override
	public String getSuffix() {
		return "";
	}

	@Override
	public boolean isPlottable(){
		return plottable;
	}
	
	@Override
	public void setIsPlottable(boolean plottable){
		this.plottable=plottable;
	}

	@Override
	public boolean isPlotted() {
		return plot;
	}

	@Override
	public void setIsPlotted(boolean plot) {
		this.plot=plot;
	}
	
}
