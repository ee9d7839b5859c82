package gui;

/**
 * Asks the user a question; handed in by the caller, which decides how it is asked.
 */
public interface QuestionAsker {

	public enum Answer {
		Yes, No
	}

	public Answer askYesNoQuestion(String title, String question);

}
