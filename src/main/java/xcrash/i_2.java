package xcrash;

/**
 * The crash-log logger AppUtils.appendText reports a failed append to; one instance.
 */
public final class i_2 {
    public static final i_2 c = new i_2();
}
