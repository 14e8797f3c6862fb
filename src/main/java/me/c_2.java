/*
 * Holds one static 128-entry lookup table, built once at class load, that maps ASCII codes to
 * digit values for bases up to 36.
 */
package me;

import java.util.Arrays;

public abstract class c_2 {
    // Maps ASCII characters to digit values (0-9, then a/A-z/Z as 10-35); -1 elsewhere.
    public static final byte[] a;

    static {
        byte[] table = new byte[128];
        Arrays.fill(table, (byte) -1);
        int i = 0;
        while (i < 10) {
            table[i + 48] = (byte) i;
            i++;
        }
        for (int i2 = 0; i2 < 26; i2++) {
            byte b = (byte) (i2 + 10);
            // Upper and lower case letters share a value: 'C' (67) and 'c' (99) both map to 12.
            table[i2 + 65] = b;
            table[i2 + 97] = b;
        }
        a = table;
    }
}
