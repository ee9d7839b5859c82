package testbed.options;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Iterates over a collection's values again and again: after the last comes the first.
 */
public class RepeatingIterator<E> implements Iterator<E> {

	private final List<E> values;
	private int next = 0;

	public RepeatingIterator(Collection<? extends E> values) {
		this.values = new ArrayList<E>(values);
	}

	/**
	 * True while there are any values at all.
	 */
	@Override
	public boolean hasNext() {
		return !values.isEmpty();
	}

	@Override
	public E next() {
		E value = values.get(next);
		next = (next + 1) % values.size();
		return value;
	}

}
