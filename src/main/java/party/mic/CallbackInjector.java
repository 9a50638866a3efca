package party.mic;

/**
 * The component is cast to this; injectPartyOnlineUsersDialog() runs once per instance.
 */
public interface CallbackInjector {
    void injectPartyOnlineUsersDialog();
}
