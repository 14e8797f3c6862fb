/*
 * Declares no methods; DefaultExtractorInput implements it, while Extractor and TrackOutput take
 * that class directly.
 */
package extractor;

public interface ExtractorInput {


}
