/*
 * Names the injection call HiltFragmentWithViews makes once per fragment on its component.
 */
package party.mic;

public interface ViewInjector {
    void injectViews();
}
