package scaling;

/**
 * Values of a packed scale factor: UNSPECIFIED is the one with no scale (both halves NaN).
 */
public final class ScaleValues {
    public static final long UNSPECIFIED = 0x7FC000007FC00000L;
    public static int stability;

    private ScaleValues() {
    }
}
