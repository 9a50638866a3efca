package geometry;

/**
 * Packs a width and a height as SizeValues reads them.
 */
public final class SizeFactory {
    private SizeFactory() {
    }

    public static long create(float width, float height) {
        return ((long) Float.floatToIntBits(width) << 32) | (Float.floatToIntBits(height) & 0xFFFFFFFFL);
    }
}
