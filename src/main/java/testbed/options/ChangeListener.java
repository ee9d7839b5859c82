/*
 * Callback, without event data, that options call when their selection changes.
 */
package testbed.options;

public interface ChangeListener {
	
	public void stateChanged();

}
