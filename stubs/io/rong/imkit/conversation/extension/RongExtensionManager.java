// Stand-in for Rong IM kit's RongExtensionManager (the SDK is not served).
package io.rong.imkit.conversation.extension;

/**
 * Keeps only the extension config; the kit's manager also registers extension modules.
 */
public class RongExtensionManager {
    private static final RongExtensionManager INSTANCE = new RongExtensionManager();
    private DefaultExtensionConfig extensionConfig = new DefaultExtensionConfig();

    public static RongExtensionManager getInstance() {
        return INSTANCE;
    }

    public void setExtensionConfig(DefaultExtensionConfig config) {
        extensionConfig = config == null ? new DefaultExtensionConfig() : config;
    }

    public DefaultExtensionConfig getExtensionConfig() {
        return extensionConfig;
    }
}
