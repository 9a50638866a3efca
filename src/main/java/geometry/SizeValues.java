package geometry;

/**
 * A size packed in a long: the width's float bits high, the height's low.
 */
public final class SizeValues {
    private SizeValues() {
    }

    public static float getWidth(long size) {
        return Float.intBitsToFloat((int) (size >> 32));
    }

    public static float getHeight(long size) {
        return Float.intBitsToFloat((int) (size & 0xFFFFFFFFL));
    }
}
