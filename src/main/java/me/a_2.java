/*
 * Wraps an int array with value semantics, caching its length in b. Equality compares lengths and
 * then elements in order. The hash folds the elements with multiplier 31 starting from 1, and
 * toString prints the elements comma-separated in brackets.
 */
package me;

import java.util.Objects;
import java.io.Serializable;

public final class a_2 implements Serializable {
    public static final int c;
    public final int[] a;
    public final int b;

    static {
        c = 0;
        // The static initializer fixes c at 0 and builds one empty instance without keeping a
        // reference to it.
        new a_2(new int[0]);
    }

    public a_2(int[] array) {
        this.a = array;
        this.b = array.length;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof a_2) {
            a_2 other = (a_2) obj;
            if (other.b != this.b) {
                return false;
            }
            for (int i = 0; i < this.b; i++) {
                Objects.checkIndex(i, this.b);
                int i2 = this.a[i];
                Objects.checkIndex(i, other.b);
                if (i2 != other.a[i]) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int i = 1;
        for (int i2 = 0; i2 < this.b; i2++) {
            // For [1, 2] the hash is (1*31+1)*31+2 = 994, which matches the standard List hash of
            // the same Integer values.
            i = (i * 31) + this.a[i2];
        }
        return i;
    }

    @Override
    public final String toString() {
        int i = this.b;
        if (i == 0) {
            return "[]";
        }
        // The capacity allows about five characters per element; the builder grows if longer
        // numbers need more room.
        StringBuilder sb = new StringBuilder(i * 5);
        sb.append('[');
        int[] array = this.a;
        sb.append(array[0]);
        for (int i2 = 1; i2 < i; i2++) {
            sb.append(", ");
            sb.append(array[i2]);
        }
        sb.append(']');
        return sb.toString();
    }
}
