package party.mic;

/**
 * The component is cast to this; injectPartyInfoDialog() runs once per instance.
 */
public interface SettingsInjector {
    void injectPartyInfoDialog();
}
