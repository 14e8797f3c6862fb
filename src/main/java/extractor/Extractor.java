/*
 * Extractors are handed an ExtractorOutput through init and pull data through read from a
 * DefaultExtractorInput.
 */
package extractor;

import java.io.IOException;

public interface Extractor {


    void init(androidx.media3.extractor.ExtractorOutput output);


    int read(DefaultExtractorInput input) throws IOException, InterruptedException;
}
