/*
 * Wraps an IOException as an unchecked exception, keeping it as the cause.
 */
package app.text;

import java.io.IOException;

public class IoRuntimeException extends RuntimeException {
    public IoRuntimeException(IOException iOException) {
        super(iOException);
    }
}
