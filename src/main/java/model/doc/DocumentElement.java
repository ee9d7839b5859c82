package model.doc;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Highlighter;
import javax.swing.text.Position;
import javax.swing.text.StyledDocument;

/**
 * A mutable object representing an element in the document such as a word or an entity. For efficiency 
 * purposes, subclasses should not store duplicate representation of the document stored in {@link AnnotatedDocument} 
 * unless it is required for imperative reasons.
 */
public abstract class DocumentElement implements Comparable<DocumentElement>{
	
	/**
	 * Should be informed when the start of a DocumentElement has changed, due to a change in the text
	 * that was before the start of the document element. (But not simply due to this DocumentElement
	 * being changed e.g. from an entity to another entity.)
	 */
	public interface DocumentElementStartMovedListener{
		public void elementStartMoved(Position oldStart, Position newStart);
	}
	
	/**
	 * Both are Swing Positions, so their offsets follow edits to the document. Only the restore
	 * methods replace them.
	 */
	private Position start, end;
	private final String text;
	private Object highlightTag;
	private final Collection<DocumentElementStartMovedListener> startMoveListeners;
	
	/**
	 * -1 means no start offset is saved. Any other value is the offset captured by saveStart,
	 * waiting for a restore.
	 */
	private int startInt = -1;
	
	/**
	 * All three arguments must be non-null or a NullPointerException is thrown. A new element has
	 * no listeners.
	 */
	protected DocumentElement(Position start, Position end, String text){
		if (start == null) throw new NullPointerException("Document Element start null");
		if (end == null) throw new NullPointerException("Document Element end null");
		if (text == null) throw new NullPointerException("Document Element text null");
		this.start = start;
		this.end = end;
		this.text = text;
		this.highlightTag = null;
		startMoveListeners = new ArrayList<DocumentElementStartMovedListener>();
	}

	public Position getStart() {
		return start;
	}
	
	public int getStartOffset(){
		return start.getOffset();
	}

	public Position getEnd() {
		return end;
	}
	
	public int getEndOffset(){
		return end.getOffset();
	}
	
	/**
	 * @return Whether the start position was saved as recommended, i.e. whether it had not already been saved before this
	 */
	public boolean saveStart(){
		// Only the first save counts until a restore. A second call keeps the earlier offset and
		// returns false.
		if (startInt == -1){
			this.startInt = start.getOffset();
			return true;
		}else
			return false;
	}
	
	/**
	 * This will restore the start position to the saved start offset plus the given offset
	 * @throws BadLocationException If can't create a Position at startInt + offset
	 * @return Whether a saved start position was restored
	 */
	public boolean restoreStart(StyledDocument doc, int offset) throws BadLocationException{
		if (startInt != -1){
			// The new start is the saved offset plus the given one: saved 10, offset 5 gives 15.
			// If this throws, startInt stays saved.
			Position newStart = doc.createPosition(startInt + offset);
			// Check if position needs to change
			if (newStart.getOffset() != start.getOffset()){
				// Listeners receive the old Position first, so a DocumentElementList can still
				// find the element under its old key. Nothing fires if the offset is unchanged.
				startMoved(start, newStart);
				this.start = newStart;
			}
			// Clearing the saved offset lets a later saveStart succeed again.
			startInt = -1;
			return true;
		}else
			return false;
	}
	
	/**
	 * This will restore the start position and set the end position to the end of the displayed string
	 * using the start position offset
	 * @throws BadLocationException If can't create a Position at startInt + offset
	 * @return Whether a saved start position was restored
	 */
	public boolean restoreStartAndEnd(StyledDocument doc, int offset) throws BadLocationException{
		if (startInt != -1){
			Position newStart = doc.createPosition(startInt + offset);
			// Check if position needs to change
			if (newStart.getOffset() != start.getOffset()){
				startMoved(start, newStart);
				this.start = newStart;
			}
			// End is derived from the possibly moved start and the display length. Start 15 with
			// display "Paris" gives end 20.
			this.end = doc.createPosition(getStartOffset() + getDisplayString().length());
			startInt = -1;
			return true;
		}else
			return false;
	}
	
	public void restoreEnd(StyledDocument doc) throws BadLocationException{
		// Start is left as is. Only end is recomputed, as start plus display length.
		this.end = doc.createPosition(getStartOffset() + getDisplayString().length());
	}
	
	@Override
	public String toString(){
		return start.getOffset() + "-" + end.getOffset() + ": " + text;
	}
	
	/**
	 * Get the text that should be displayed in the document for this element. By default this will be 
	 * the original text, but it may be changed if the element text is replaced, e.g. by an entity
	 * replacement.
	 */
	public String getDisplayString(){
		return text;
	}

	/**
	 * Ordering uses only the current start offset, so two elements at the same offset compare as
	 * 0.
	 */
	@Override
	public int compareTo(DocumentElement another) {
		// Use Integer's comparison system rather than subtraction as the latter could have
		// overflow issues if we are comparing large negative to large positive
		return new Integer(getStartOffset()).compareTo(new Integer(another.getStartOffset()));
	}
	
	public boolean equals(DocumentElement another) {
		// Equality here means the same start offset, consistent with compareTo.
		if (compareTo(another) == 0) return true;
		else return false;
	}
	
	/**
	 * Compares this element's display string to another's alphabetically, ignoring case
	 */
	public int compareAlphabeticallyTo(DocumentElement other) {
		return getDisplayString().compareToIgnoreCase(other.getDisplayString());
	}

	/**
	 * Checks whether the caretPosition is inside this element.
	 * @return true if caretPosition >= start position && caretPosition < endPosition
	 */
	public boolean containsPosition(int caretPosition) {
		// The range is half-open. Start 3 and end 8 contain 3 to 7 but not 8, and an element with
		// start equal to end contains nothing.
		if (caretPosition >= getStartOffset() && caretPosition < getEndOffset()) return true;
		else return false;
	}
	
	/**
	 * Changes the style attributes of the text of this element in the document
	 * @param atts The attributes 
	 */
	public void changeStyleAttributes(StyledDocument doc, AttributeSet atts){
		// The length is end minus start. Passing false merges the attributes into the existing
		// ones rather than replacing them.
		doc.setCharacterAttributes(getStartOffset(), getEndOffset() - getStartOffset(), atts, false);
	}
	
	/**
	 * Changes the highlighting of the text of this element in the document
	 */
	public void changeHighlight(Highlighter highlighter, Highlighter.HighlightPainter painter) throws BadLocationException {
		// Removing first keeps at most one highlight per element.
		removeHighlight(highlighter);
		highlightTag = highlighter.addHighlight(getStartOffset(), getEndOffset(), painter);
	}
	
	/**
	 * Removes highlighting from the text of this element in the document
	 */
	public void removeHighlight(Highlighter highlighter){
		if (highlightTag != null){
			highlighter.removeHighlight(highlightTag);
			// Clearing the tag makes a second removal do nothing.
			highlightTag = null;
		}
	}
	
	// Misc functions not related to document element but we need to get the original text
	// from whence the element came.
	public String getText(){
		return text;
	}
	
	/**
	 * Add a listener that will be informed when the element's start position changes due
	 * to movement of the text before it.
	 */
	public void addStartMoveListener(DocumentElementStartMovedListener startMoveListener){
		startMoveListeners.add(startMoveListener);
	}
	
	/**
	 * Remove a listener that will be informed when the element's start position changes due
	 * to movement of the text before it.
	 */
	public void removeStartMoveListener(DocumentElementStartMovedListener startMoveListener){
		startMoveListeners.remove(startMoveListener);
	}
	
	public void startMoved(Position oldStart, Position newStart){
		// Listeners are called in the order added. One added twice is called twice.
		for (DocumentElementStartMovedListener moveListener : startMoveListeners) moveListener.elementStartMoved(oldStart, newStart);
	}
	
}
