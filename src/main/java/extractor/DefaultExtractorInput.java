/*
 * Reads a DataSource for extractors through a peek buffer, so bytes can be inspected ahead of the
 * read position and later consumed without re-reading the source. Peek calls append to peekBuffer
 * and move peekBufferPosition. read, readFully and skipFully take buffered bytes first, and
 * discarding them resets the peek position to 0. position counts consumed bytes only, never peeked
 * ones. Every source read goes through readFromDataSource, which first checks for thread
 * interruption.
 */
package extractor;

import androidx.media3.datasource.DataSource;

import androidx.media3.common.util.Util;

import java.io.EOFException;
import java.io.IOException;
import java.util.Arrays;

public final class DefaultExtractorInput implements ExtractorInput {

    /**
     * Static, so all instances share it as a dump for skipped bytes; nothing reads its contents
     * back.
     */
    public static final byte[] SCRATCH_SPACE = new byte[4096];
    public final DataSource dataSource;
    public final long streamLength;
    /**
     * Indices 0 up to peekBufferLength hold fetched but unconsumed bytes; peekBufferPosition marks
     * how far peeking has got within them.
     */
    public byte[] peekBuffer;
    public int peekBufferPosition;
    public int peekBufferLength;
    /**
     * Stream offset of the next byte to consume; it starts at the constructor's value.
     */
    public long position;

    public DefaultExtractorInput(DataSource dataSource, long position, long length) {
        this.dataSource = dataSource;
        this.position = position;
        this.streamLength = length;
        peekBuffer = new byte[65536];
    }


    public final int read(byte[] target, int offset, int length) throws IOException, InterruptedException {
        int peekBytes = peekBufferLength;
        int bytesRead = 0;
        // When peeked bytes exist, only they are returned this call, even if there are fewer than
        // requested: 10 buffered bytes against a 100-byte request yields 10.
        if (peekBytes != 0) {
            bytesRead = Math.min(peekBytes, length);
            System.arraycopy(peekBuffer, 0, target, offset, bytesRead);
            discardPeekBuffer(bytesRead);
        }
        if (bytesRead == 0) {
            bytesRead = readFromDataSource(target, offset, length, 0, true);
        }
        if (bytesRead != -1) {
            position += bytesRead;
        }
        return bytesRead;
    }


    public final int readFromDataSource(
            byte[] target, int offset, int length, int bytesAlreadyRead, boolean allowEndOfInput)
            throws IOException, InterruptedException {
        if (Thread.interrupted()) {
            throw new InterruptedException();
        }
        int bytesRead = dataSource.read(target, offset + bytesAlreadyRead, length - bytesAlreadyRead);
        // -1 comes back only when nothing has been read yet in this operation and end of input is
        // allowed; otherwise end of input throws EOFException.
        if (bytesRead == -1) {
            if (bytesAlreadyRead == 0 && allowEndOfInput) {
                return -1;
            }
            throw new EOFException();
        }
        return bytesAlreadyRead + bytesRead;
    }


    public final boolean readFully(byte[] target, int offset, int length, boolean allowEndOfInput)
            throws IOException, InterruptedException {
        int peekBytes = peekBufferLength;
        int bytesRead;
        if (peekBytes == 0) {
            bytesRead = 0;
        } else {
            bytesRead = Math.min(peekBytes, length);
            System.arraycopy(peekBuffer, 0, target, offset, bytesRead);
            discardPeekBuffer(bytesRead);
        }
        // Loops until length bytes are in target, because a single source read may return fewer.
        while (bytesRead < length && bytesRead != -1) {
            bytesRead = readFromDataSource(target, offset, length, bytesRead, allowEndOfInput);
        }
        if (bytesRead != -1) {
            position += bytesRead;
        }
        return bytesRead != -1;
    }


    public final void skipFully(int length) throws IOException, InterruptedException {
        int bytesSkipped = Math.min(peekBufferLength, length);
        discardPeekBuffer(bytesSkipped);
        while (bytesSkipped < length && bytesSkipped != -1) {
            // The negative offset makes every chunk land at the start of the scratch buffer.
            bytesSkipped = readFromDataSource(
                    SCRATCH_SPACE, -bytesSkipped, Math.min(length, bytesSkipped + 4096), bytesSkipped, false);
        }
        if (bytesSkipped != -1) {
            position += bytesSkipped;
        }
    }


    public final boolean advancePeekPosition(int length, boolean allowEndOfInput)
            throws IOException, InterruptedException {
        int lastReadPosition = peekBufferPosition + length;
        // Doubles the size, clamped to between 65536 and 524288 bytes past the needed end. Peeking
        // 10000 bytes at position 60000 in a 65536-byte buffer needs 70000; doubling gives 131072,
        // which is raised to 135536.
        if (lastReadPosition > peekBuffer.length) {
            int newPeekCapacity =
                    Util.constrainValue(peekBuffer.length * 2, lastReadPosition + 65536, lastReadPosition + 524288);
            peekBuffer = Arrays.copyOf(peekBuffer, newPeekCapacity);
        }
        // Bytes already buffered past the peek position are reused, so peeking again after a reset
        // costs no source reads.
        int peekBytes = peekBufferLength - peekBufferPosition;
        int bytesPeeked = Math.min(peekBytes, length);
        while (bytesPeeked < length) {
            bytesPeeked = readFromDataSource(peekBuffer, peekBufferPosition, length, bytesPeeked,
                    allowEndOfInput);
            if (bytesPeeked == -1) {
                return false;
            }
        }
        peekBufferPosition += length;
        // Peeking after a reset can end inside data already buffered, so the length here only
        // grows.
        peekBufferLength = Math.max(peekBufferLength, peekBufferPosition);
        return true;
    }


    public final boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput)
            throws IOException, InterruptedException {
        if (!advancePeekPosition(length, allowEndOfInput)) {
            return false;
        }
        // The bytes wanted are the length bytes just before the peek position advanced above.
        System.arraycopy(peekBuffer, peekBufferPosition - length, target, offset, length);
        return true;
    }


    public final void discardPeekBuffer(int bytesToDiscard) {
        // bytesToDiscard must not exceed peekBufferLength. The remaining bytes move to index 0,
        // where peeking restarts.
        peekBufferLength -= bytesToDiscard;
        peekBufferPosition = 0;
        byte[] newPeekBuffer = peekBuffer;
        // Shrink the buffer once it holds far more space than the remaining peeked data needs.
        if (peekBufferLength < peekBuffer.length - 524288) {
            // For example, a 655360-byte buffer keeping 10000 bytes is replaced by one of 75536
            // bytes.
            newPeekBuffer = new byte[65536 + peekBufferLength];
        }
        System.arraycopy(peekBuffer, bytesToDiscard, newPeekBuffer, 0, peekBufferLength);
        peekBuffer = newPeekBuffer;
    }
}
