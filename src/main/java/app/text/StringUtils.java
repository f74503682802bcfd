package app.text;

public final class StringUtils {
    /**
     * The text after the last delimiter, or missing when the text has none.
     */
    public static String substringAfterLast(String text, char delimiter, String missing) {
        int index = text.lastIndexOf(delimiter);
        return index < 0 ? missing : text.substring(index + 1);
    }
}
