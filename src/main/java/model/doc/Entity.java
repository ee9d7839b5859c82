/*
 * Marks a span whose original text is shown as a replacement string, which getDisplayString
 * returns, so inherited end restoration and alphabetical comparison both use the replacement.
 */
package model.doc;

import javax.swing.text.BadLocationException;
import javax.swing.text.Position;

public class Entity extends DocumentElement{
	
	private String replacement;

	public Entity(Position start, Position end, String original, String replacement) {
		super(start, end, original);
		this.replacement = replacement;
	}
	
	public void revertInText(TextReplacementHandler textReplacementHandler) 
			throws BadLocationException{
		// Puts the stored original text back over this element's current start-to-end span.
		textReplacementHandler.replaceText(getStart(), getEnd(), getText(), false);
	}

	@Override
	public String toString() {
		return super.toString() + " -> " + replacement; 
	}
	
	@Override
	public String getDisplayString(){
		return replacement;
	}
	
	public String getReplacement() {
		return replacement;
	}
	
}
