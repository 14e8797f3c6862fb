package extractor;

import java.io.IOException;

public interface Extractor {


    void init(x9.k_2 output);


    /**
     * Takes the concrete DefaultExtractorInput rather than the ExtractorInput interface.
     */
    int read(DefaultExtractorInput input) throws IOException, InterruptedException;
}
