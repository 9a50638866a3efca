package app.feed.main;

/**
 * The object returned by ViewBindingHiltFragment.generatedComponent() is cast to this on first attach.
 */
public interface FragmentInjector {
    void injectFragment();
}
