package C;

import java.lang.reflect.Field;

/**
 * Holds a reflected Field for the list popup; G_2 reads it without using its value.
 */
public final class w {
    public static Field a;
}
