/*
 * Small static helpers: a passes the values 1 and 2 through unchanged, and b joins a prefix, an
 * int and a suffix into one string.
 */
package androidx.activity;

public final class ConcatUtils {

    // Only 1 and 2 are accepted; any other value ends in a NullPointerException.
    public static int a(int value) {
        if (value != 1) {
            int result;
            if (value != 2) {
                throw null;
            } else {
                result = 2;
            }

            return result;
        } else {
            return 1;
        }
    }

    /**
     * Builds a new string in order, e.g. ("n=", 3, ";") gives "n=3;".
     */
    public static String b(String prefix, int value, String suffix) {
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
