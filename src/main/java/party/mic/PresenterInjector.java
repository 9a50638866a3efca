package party.mic;

/**
 * The component is cast to this; injectPartyUserInfoDialog() runs once per instance.
 */
public interface PresenterInjector {
    void injectPartyUserInfoDialog();
}
