/*
 * Holds encryption settings as a value: a mode, a key, and the encryptedBlocks and clearBlocks
 * counts. Equality and hashing use the key's bytes rather than the array reference. Two instances
 * built from separate arrays with equal contents therefore compare equal and hash alike.
 */
package extractor;

import java.util.Arrays;

public final class CryptoInfo {


    public final int mode;


    public final byte[] key;

    public final int encryptedBlocks;

    public final int clearBlocks;


    public CryptoInfo(int mode, byte[] key, int encryptedBlocks, int clearBlocks) {
        this.mode = mode;
        this.key = key;
        this.encryptedBlocks = encryptedBlocks;
        this.clearBlocks = clearBlocks;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        CryptoInfo other = (CryptoInfo) o;
        return mode == other.mode
                && clearBlocks == other.clearBlocks
                && encryptedBlocks == other.encryptedBlocks
                && Arrays.equals(key, other.key);
    }

    @Override
    public int hashCode() {
        int result = mode;
        // Folds in the same fields equals compares, so equal objects always get equal hashes.
        result = 31 * result + Arrays.hashCode(key);
        result = 31 * result + encryptedBlocks;
        result = 31 * result + clearBlocks;
        return result;
    }
}
