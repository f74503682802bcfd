/*
 * Null-tolerant equality through Objects.equals, plus a null check that throws
 * NullPointerException with no message.
 */
package app.util;

import java.util.Objects;

public final class ObjectUtils {
    /**
     * Null-safe: two nulls are equal.
     */
    public static boolean equal(Object first, Object second) {
        return Objects.equals(first, second);
    }

    public static void requireNonNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }
}
