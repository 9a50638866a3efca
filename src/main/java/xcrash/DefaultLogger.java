package xcrash;

/**
 * The crash-log logger AppUtils.appendText reports a failed append to; one instance.
 */
public final class DefaultLogger {
    public static final DefaultLogger instance = new DefaultLogger();
}
