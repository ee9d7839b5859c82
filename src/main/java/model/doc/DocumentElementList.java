package model.doc;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.swing.text.Position;

/**
 * A list of document elements which listens for changes in their starts so the list's ordering is 
 * maintained. Also contains some frequently required extra functions. By not using 
 * {@link PositionComparable}, Position comparison is done with an offset function, meaning we know for 
 * sure what happens if matching values are put in (Since they will overwrite).
 */
public class DocumentElementList<E extends DocumentElement> implements DocumentElement.DocumentElementStartMovedListener{
	
	public interface ListChangeListener{
		/**
		 * The list of elements has changed in some way, additions, removal or start position change.
		 */
		public void listChanged();
	}
	
	/**
	 * Keys compare by offset only, so two distinct Position objects at the same offset are the
	 * same key.
	 */
	private static class PosCompare implements Comparator<Position>{
		public int compare(Position p1, Position p2){
			return p1.getOffset() - p2.getOffset();
		}
	}
	
	/**
	 * Each element is keyed by its start Position. elementStartMoved re-keys it when the start
	 * moves, keeping the map ordered.
	 */
	private final TreeMap<Position, E> elements;
	private final Collection<ListChangeListener> changeListeners;
	
	public DocumentElementList(){
		elements = new TreeMap<Position, E>(new PosCompare());
		changeListeners = new ArrayList<ListChangeListener>();
	}
	
	public void clear(){
		// This detaches the list so cleared elements no longer re-key it.
		for (E element : elements.values()) element.removeStartMoveListener(this);
		elements.clear();
		fireChangeEvent();
	}
	
	public E getFirstElement(){
		if (!isEmpty()) return elements.firstEntry().getValue();
		else return null;
	}
	
	public E getElementWithStart(Position start){
		return elements.get(start);
	}
	
	/**
	 * Gets the last element before the given position (if it is contained within its bounds)
	 */
	public E getElementAt(Position pos){
		// floorKey gives the element with the greatest start at or before pos. The containment
		// check returns null when pos falls in a gap or past that element's end.
		Position closestKey = elements.floorKey(pos);
		if (closestKey == null) return null;
		E element = elements.get(closestKey);
		if (element.containsPosition(pos.getOffset())) return element;
		else return null;
	}
	
	/**
	 * Gets all the elements starting from the element containing position
	 * <code>start</code> to the element containing the position before <code>end</code>.
	 */
	public List<E> getElementsInSpan(Position start, Position end){
		// We want from the one containing start
		SortedMap<Position, E> betweenElements = elements.subMap(start, false, end, false);
		// subMap excludes both bounds. An element holding start is added through getElementAt, and
		// one starting exactly at end is left out.
		List<E> toReturn = new ArrayList<E>();
		E startWord = getElementAt(start);
		if (startWord != null) toReturn.add(startWord);
		toReturn.addAll(betweenElements.values());
		return toReturn;
	}
	
	public E getPreviousElement(Position startPos){
		// This returns the element with the greatest start strictly before startPos, whether or
		// not it contains startPos.
		Map.Entry<Position, E> entry = elements.lowerEntry(startPos);
		if (entry != null) return entry.getValue();
		else return null;
	}
	
	public boolean isThereAnElementAt(Position pos){
		if (getElementAt(pos) != null) return true;
		else return false;
	}
	
	/**
	 * Returns if elements are in the span <code>start</code> to <code>end</code> of the start of the first element
	 * or any part of the second element, since elements from {@link getElementsInSpan} are partly included if part of 
	 * them are within the indices
	 */
	public boolean areThereAnyElementsBetween(Position start, Position end){
		// True if an element contains start or begins strictly between start and end.
		return !getElementsInSpan(start, end).isEmpty();
	}
	
	/**
	 * Insert the element at key <code>pos</code> and tell it to listen to positions
	 * 
	 * @return The object that is replaced by this element (normally null, but may happen if copy and pasting 
	 * or cutting and pasting this object's words into the annotator itself)
	 */
	public E put(Position pos, E element){
		// Putting at an occupied offset replaces the stored element. The old one stops notifying
		// this list unless it is the same object.
		E removed = elements.put(pos, element);
		if (removed != null){
			if (removed != element) removed.removeStartMoveListener(this);
		}
		// Listen to the element unless the same element was already stored at this position
		if (removed == null || removed != element){
			// Re-adding the same element would register this list twice and double every move
			// notification.
			element.addStartMoveListener(this);
		}
		fireChangeEvent();
		return removed;
	}
	
	public E remove(Position pos){
		E removed = elements.remove(pos);
		if (removed != null) removed.removeStartMoveListener(this);
		fireChangeEvent();
		return removed;
	}
	
	public Collection<E> values(){
		// This is a live view in start order, backed by the map.
		return elements.values();
	}
	
	public Collection<E> backwardsValues(){
		return elements.descendingMap().values();
	}
	
	public int size(){
		return elements.size();
	}
	
	public boolean isEmpty(){
		return elements.isEmpty();
	}
	
	@Override
	public void elementStartMoved(Position oldStart, Position newStart) {
		// Removing by the old offset and reinserting under the new Position keeps the map ordered
		// by current starts. An element already at the new offset is replaced, as in put, and stops
		// notifying this list.
		E removed = elements.remove(oldStart);
		E replaced = elements.put(newStart, removed);
		if (replaced != null && replaced != removed) replaced.removeStartMoveListener(this);
		fireChangeEvent();
	}

	public void addChangeListener(ListChangeListener changeListener){
		changeListeners.add(changeListener);
	}
	
	public void removeChangeListener(ListChangeListener changeListener){
		changeListeners.remove(changeListener);
	}
	
	public void fireChangeEvent(){
		for (ListChangeListener changeListener : changeListeners) changeListener.listChanged();
	}
}
