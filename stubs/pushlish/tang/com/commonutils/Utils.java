// Stand-in for the in-house commonutils Utils (not served here).
package pushlish.tang.com.commonutils;

public final class Utils {
    private Utils() {}

    /** The text, or "" for null. */
    public static String isNull(String text) {
        return text == null ? "" : text;
    }
}
