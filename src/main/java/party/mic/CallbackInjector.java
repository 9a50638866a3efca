package party.mic;

/**
 * The component is cast to this; injectCallbacks() runs once per instance.
 */
public interface CallbackInjector {
    void injectCallbacks();
}
