package model.sample;

import java.util.ArrayList;
import java.util.NoSuchElementException;

/**
 * A first-in first-out queue whose elements can also be reached by index.
 */
public class RandomAccessQueue<E> extends ArrayList<E> {

    private static final long serialVersionUID = 1L;

    public E remove() {
        if (isEmpty())
            throw new NoSuchElementException();
        return remove(0);
    }

    public E element() {
        if (isEmpty())
            throw new NoSuchElementException();
        return get(0);
    }

}
