package extractor;

import java.io.IOException;

/**
 * Receives a track's format, its sample bytes and per-sample metadata, including CryptoInfo.
 */
public interface TrackOutput {

    void format(i9.o_2 format);


    int sampleData(DefaultExtractorInput input, int length, boolean allowEndOfInput)
            throws IOException, InterruptedException;


    void appendSampleData(int length, ja.f_2 buffer);


    void sampleMetadata(
            long timeUs, int flags, int size, int offset, CryptoInfo cryptoData);

}
