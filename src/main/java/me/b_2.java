/*
 * Presents the range [b, c) of a shared int array as a fixed-size List of Integer. Reads box the
 * element, set writes straight into the array, and subList returns another view over the same
 * array, so a write through one view is seen by every view of that array. Search, equality, hash
 * and toString read the array directly rather than going through get.
 */
package me;

import java.util.Objects;
import java.io.Serializable;
import java.util.AbstractList;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public final class b_2 extends AbstractList implements RandomAccess, Serializable {
    public final int[] a;
    public final int b;
    /**
     * The end is exclusive, and both offsets are absolute array indices. The constructor checks
     * neither, so callers must keep b <= c within the array's bounds.
     */
    public final int c;

    public b_2(int[] array, int start, int end) {
        this.a = array;
        this.b = start;
        this.c = end;
    }

    @Override
    public final boolean contains(Object obj) {
        if (obj instanceof Integer) {
            return indexOf(obj) != -1;
        }
        return false;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Two views compare element by element at their own offsets. Any other object falls back
        // to AbstractList's equals, which can match any List.
        if (obj instanceof b_2) {
            b_2 other = (b_2) obj;
            int size = size();
            if (other.size() != size) {
                return false;
            }
            for (int i = 0; i < size; i++) {
                if (this.a[this.b + i] != other.a[other.b + i]) {
                    return false;
                }
            }
            return true;
        }
        return super.equals(obj);
    }

    @Override // java.util.AbstractList, java.util.List
    public final Object get(int i) {
        Objects.checkIndex(i, size());
        return Integer.valueOf(this.a[this.b + i]);
    }

    @Override
    public final int hashCode() {
        int i = 1;
        for (int i2 = this.b; i2 < this.c; i2++) {
            // Uses the same 31-based fold as List.hashCode over Integer values, so it agrees with
            // equals against ordinary lists.
            i = (i * 31) + this.a[i2];
        }
        return i;
    }

    @Override
    public final int indexOf(Object obj) {
        if (obj instanceof Integer) {
            Integer num = (Integer) obj;
            int i = this.b;
            int i2 = this.c;
            int i3 = i;
            while (true) {
                if (i3 >= i2) {
                    i3 = -1;
                    break;
                }
                if (this.a[i3] == num.intValue()) {
                    break;
                }
                i3++;
            }
            if (i3 >= 0) {
                // Converts the absolute hit back to a view index. For array [5, 7, 7] with b=1 and
                // c=3, indexOf(7) hits i3=1 and returns 0, while lastIndexOf(7) returns 1.
                return i3 - this.b;
            }
            return -1;
        }
        return -1;
    }

    @Override
    public final boolean isEmpty() {
        // Returns false in every case, and toString reads a[b] before its loop, so both assume the
        // view holds at least one element. For an empty range, subList returns
        // Collections.emptyList rather than an empty view.
        return false;
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (obj instanceof Integer) {
            Integer num = (Integer) obj;
            int i = this.c - 1;
            while (true) {
                if (i < this.b) {
                    i = -1;
                    break;
                }
                if (this.a[i] == num.intValue()) {
                    break;
                }
                i--;
            }
            if (i >= 0) {
                return i - this.b;
            }
            return -1;
        }
        return -1;
    }

    @Override
    public final Object set(int i, Object obj) {
        Integer num = (Integer) obj;
        Objects.checkIndex(i, size());
        int i2 = this.b + i;
        int[] array = this.a;
        int i3 = array[i2];
        // A null value throws NullPointerException here, before the array is written.
        num.getClass();
        array[i2] = num.intValue();
        return Integer.valueOf(i3);
    }

    @Override
    public final int size() {
        return this.c - this.b;
    }

    @Override
    public final List subList(int i, int i2) {
        Objects.checkFromToIndex(i, i2, size());
        if (i == i2) {
            return Collections.emptyList();
        }
        int[] array = this.a;
        int i3 = this.b;
        // The bounds are relative to this view and shifted by b. With b=2, subList(1, 3) covers
        // array indices 3 to 5, end exclusive.
        return new b_2(array, i + i3, i3 + i2);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(size() * 5);
        sb.append('[');
        sb.append(this.a[this.b]);
        int i = this.b;
        while (true) {
            i++;
            if (i >= this.c) {
                sb.append(']');
                return sb.toString();
            }
            sb.append(", ");
            sb.append(this.a[i]);
        }
    }
}
