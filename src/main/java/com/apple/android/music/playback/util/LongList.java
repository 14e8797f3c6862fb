/*
 * A growable list of primitive longs backed by an array, so values are never boxed. Elements live
 * in the first size slots of elements; grow enlarges the array ahead of add and insert, while
 * clear and removeAt only lower size and never release capacity. equals and hashCode look only at
 * those live slots, so lists with different capacities but the same contents are equal.
 */
package com.apple.android.music.playback.util;

import java.util.Arrays;

public final class LongList {

    /**
     * Shared zero-length array for the no-argument constructor; grow checks identity against it to
     * give a first capacity of at least 10.
     */
    private static final long[] EMPTY = new long[0];

    private long[] elements;
    private int size;

    public LongList() {
        this.elements = EMPTY;
        this.size = 0;
    }

    /**
     * Preallocates expectedSize slots; a negative value throws NegativeArraySizeException. Because
     * this array is not EMPTY, the minimum of 10 never applies, so LongList(0) grows its capacity
     * 0, 1, 2, 3.
     */
    public LongList(int expectedSize) {
        this.elements = new long[expectedSize];
        this.size = 0;
    }

    public void add(long value) {
        grow(size + 1);
        elements[size++] = value;
    }

    public void clear() {
        size = 0;
    }

    public int size() {
        return size;
    }

    public long get(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException();
        }

        return elements[index];
    }

    public int indexOf(long value) {
        for (int i = 0; i < size; ++i) {
            if (elements[i] == value) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Ensures at least minimumCapacity slots, growing by half the current length when that is
     * enough: from EMPTY the first add gets 10 slots, the eleventh add asks for 11 and gets 15,
     * and the sixteenth gets 22.
     */
    public void grow(int minimumCapacity) {
        long[] oldElements = elements;
        if (oldElements == EMPTY && minimumCapacity < 10) {
            minimumCapacity = 10;
        }

        // Grow by half the current capacity, capped below Integer.MAX_VALUE
        if (minimumCapacity - oldElements.length > 0) {
            final int oldCapacity = oldElements.length;
            int newCapacity = oldCapacity + (oldCapacity >> 1);
            // Comparisons are written as differences so they stay correct when the sums overflow
            // int.
            if (newCapacity - minimumCapacity < 0) {
                newCapacity = minimumCapacity;
            }
            if (newCapacity - (Integer.MAX_VALUE - 8) > 0) {
                newCapacity = Integer.MAX_VALUE - 8;
            }
            elements = Arrays.copyOf(oldElements, newCapacity);
        }
    }

    public void insert(int position, long value) {
        if (position < 0 || position > size) {
            throw new IndexOutOfBoundsException();
        }

        grow(size + 1);
        // Shifts the tail right by one to open the slot; position == size appends with a
        // zero-length copy.
        System.arraycopy(elements, position, elements, position + 1, size - position);
        elements[position] = value;
        ++size;
    }

    public long removeAt(int position) {
        if (position < 0 || position >= size) {
            throw new IndexOutOfBoundsException();
        }

        long result = elements[position];
        // Number of elements after position; removing the last element moves nothing and only
        // lowers size.
        final int numToMove = size - position - 1;
        if (numToMove > 0) {
            System.arraycopy(elements, position + 1, elements, position, numToMove);
        }

        --size;
        return result;
    }

    @Override public boolean equals(Object otherObj) {
        if (this == otherObj) return true;
        if (!(otherObj instanceof LongList)) return false;
        LongList other = (LongList) otherObj;

        if (this.size != other.size) {
            return false;
        }

        final long[] otherElements = other.elements;
        for (int i = 0; i < this.size; ++i) {
            if (this.elements[i] != otherElements[i]) {
                return false;
            }
        }

        return true;
    }

    @Override public int hashCode() {
        int result = 1;
        for (int i = 0; i < size; ++i) {
            long element = elements[i];
            // Same mixing as Arrays.hashCode over a long[] of the live elements, so lists that are
            // equal under equals hash alike.
            result = result * 31 + (int)(element ^ (element >>> 32));
        }
        return result;
    }
}
