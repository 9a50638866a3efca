/*
 * String-building helpers: two join text with numbers, and c turns a state number from 1 to 5 into
 * the name of a measuring or layout phase.
 */
package androidx.activity;

public final class MessageUtils {

    /**
     * Joins the five parts in order, e.g. ("w=", 3, ", h=", 4, ".") gives "w=3, h=4.".
     */
    public static String a(String prefix, int first, String middle, int second, String suffix) {
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(first);
        builder.append(middle);
        builder.append(second);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Appends to the caller's builder rather than a new one, so the builder still holds the added
     * float and suffix after the call; e.g. a builder holding "x=" with 1.5f and 'f' gives
     * "x=1.5f".
     */
    public static String b(StringBuilder builder, float value, char suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    // Name of the state with the given number, or "null" when the number is unknown.
    public static String c(int state) {
        String name;
        if (state != 1) {
            if (state != 2) {
                if (state != 3) {
                    if (state != 4) {
                        if (state != 5) {
                            // Covers 0, negative numbers and anything above 5.
                            name = "null";
                        } else {
                            name = "Idle";
                        }
                    } else {
                        name = "LookaheadLayingOut";
                    }
                } else {
                    name = "LayingOut";
                }
            } else {
                name = "LookaheadMeasuring";
            }
        } else {
            name = "Measuring";
        }

        return name;
    }
}
