package app.feed.main;

/**
 * The object returned by ViewBindingHiltFragment.h() is cast to this on first attach.
 */
public interface FragmentInjector {
    void injectFragment();
}
