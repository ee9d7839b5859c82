/*
 * Marks a span held with a placeholder instead of its text.
 */
package model.doc;

import javax.swing.text.Position;

public class IgnorableText extends DocumentElement{

	public IgnorableText(Position start, Position end){
		super(start, end, "[text not included]");
	}

}
