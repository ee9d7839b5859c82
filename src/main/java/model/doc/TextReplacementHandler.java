package model.doc;

import javax.swing.text.BadLocationException;
import javax.swing.text.Position;

/**
 * Replaces the text of a span of the document, keeping the span's start and setting its end after
 * the new text.
 */
public interface TextReplacementHandler {

	/**
	 * @param isDisplayText true when the new text is what the document shows, false when the
	 * source text is put back for saving
	 */
	public void replaceText(Position start, Position end, String text, boolean isDisplayText)
			throws BadLocationException;

}
