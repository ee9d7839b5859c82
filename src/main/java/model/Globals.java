package model;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The one singleton: passes progress calls to the registered listeners and errors to the
 * registered handler, or to standard error when none is registered.
 */
public class Globals {

	private static Globals instance;

	private final List<ProgressListener> progressListeners = new CopyOnWriteArrayList<ProgressListener>();
	private ErrorMessageHandler errorMessageHandler;
	private boolean finishProgressLocked = false;

	private Globals() {
	}

	public static synchronized Globals getInstance() {
		if (instance == null)
			instance = new Globals();
		return instance;
	}

	public void addProgressListener(ProgressListener listener) {
		progressListeners.add(listener);
	}

	public void setErrorMessageHandler(ErrorMessageHandler handler) {
		errorMessageHandler = handler;
	}

	/**
	 * Until unlockFinishProgress, finishProgress does nothing, so the steps of a longer task
	 * cannot end its progress display early.
	 */
	public void lockFinishProgress() {
		finishProgressLocked = true;
	}

	public void unlockFinishProgress() {
		finishProgressLocked = false;
	}

	public void startProgress(int total) {
		for (ProgressListener listener : progressListeners)
			listener.startProgress(total);
	}

	public void startIndeterminateProgress() {
		for (ProgressListener listener : progressListeners)
			listener.startIndeterminateProgress();
	}

	public void setProgressCurrent(int current) {
		for (ProgressListener listener : progressListeners)
			listener.setProgressCurrent(current);
	}

	public void writeProgressMessage(String message) {
		for (ProgressListener listener : progressListeners)
			listener.writeProgressMessage(message);
	}

	public void finishProgress() {
		if (finishProgressLocked)
			return;
		for (ProgressListener listener : progressListeners)
			listener.finishProgress();
	}

	public void showException(String message, Throwable e) {
		if (errorMessageHandler != null) {
			errorMessageHandler.showException(message, e);
		} else {
			System.err.println(message);
			e.printStackTrace();
		}
	}

}
