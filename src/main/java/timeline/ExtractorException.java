package timeline;

import i9.ParserException;

/**
 * ParserException subtype that carries only a detail message.
 */
public final class ExtractorException extends ParserException {

    /**
     * @param message The detail message for this exception.
     */
    public ExtractorException(String message) {
        super(message);
    }

}
