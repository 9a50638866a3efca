/*
 * Injection entry point that BaseInjectedSupportFragment's component provides.
 */
package app.im.chat;

public interface MainFragmentInjectable {
    void injectFragmentView();
}
