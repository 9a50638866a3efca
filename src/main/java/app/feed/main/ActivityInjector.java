/*
 * Declares the single injection call BaseHiltFragment makes on its generated component.
 */
package app.feed.main;

public interface ActivityInjector {
    void injectBaseHiltFragment();
}
