package party.mic;

/**
 * The component is cast to this; injectPresenter() runs once per instance.
 */
public interface PresenterInjector {
    void injectPresenter();
}
