package app.io;

import java.io.Closeable;

public final class Closer {
    /**
     * Closes closeable, if any, while cause is being thrown; a failure to close is added to cause as
     * suppressed.
     */
    public static void close(Closeable closeable, Throwable cause) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable closeFailure) {
            cause.addSuppressed(closeFailure);
        }
    }
}
