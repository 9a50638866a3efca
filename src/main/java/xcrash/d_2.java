package xcrash;

/**
 * The crash-log file manager AppUtils.appendText writes through; one instance.
 */
public final class d_2 {
    public static final d_2 i = new d_2();
}
