/*
 * Receives a Format, sample bytes either read from a DefaultExtractorInput or copied from a
 * ParsableByteArray, and sample metadata that carries a CryptoInfo.
 */
package extractor;

import java.io.IOException;

public interface TrackOutput {

    void format(androidx.media3.common.Format format);


    int sampleData(DefaultExtractorInput input, int length, boolean allowEndOfInput)
            throws IOException, InterruptedException;


    void appendSampleData(int length, androidx.media3.common.util.ParsableByteArray buffer);


    void sampleMetadata(
            long timeUs, int flags, int size, int offset, CryptoInfo cryptoData);

}
