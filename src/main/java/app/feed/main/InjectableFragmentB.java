package app.feed.main;

/**
 * Fragment Injector
 */
public interface InjectableFragmentB {
    /**
     * BaseFragment calls this once, through generatedComponent(), on its first attach.
     */
    void injectBaseFragment();
}
