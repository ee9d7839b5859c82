package model;

/**
 * Told of the progress of a long task, such as reading files or processing a document.
 */
public interface ProgressListener {

	public void startProgress(int total);

	public void startIndeterminateProgress();

	public void setProgressCurrent(int current);

	public void writeProgressMessage(String message);

	public void finishProgress();

	public void terminateProgressDisplay();

}
