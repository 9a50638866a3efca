package party.mic;

/**
 * The component is cast to this; injectSettings() runs once per instance.
 */
public interface SettingsInjector {
    void injectSettings();
}
