package model.sample;

import java.util.ArrayList;
import java.util.NoSuchElementException;
import java.util.Queue;

/**
 * A first-in first-out queue whose elements can also be reached by index.
 */
public class RandomAccessQueue<E> extends ArrayList<E> implements Queue<E> {

	private static final long serialVersionUID = 1L;

	@Override
	public boolean offer(E e) {
		return add(e);
	}

	@Override
	public E remove() {
		if (isEmpty())
			throw new NoSuchElementException();
		return remove(0);
	}

	@Override
	public E poll() {
		return isEmpty() ? null : remove(0);
	}

	@Override
	public E element() {
		if (isEmpty())
			throw new NoSuchElementException();
		return get(0);
	}

	@Override
	public E peek() {
		return isEmpty() ? null : get(0);
	}

}
