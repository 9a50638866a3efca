/*
 * Injection entry point that BaseInjectedFragment's component provides.
 */
package app.im.chat;

public interface FragmentInjectable {
    void injectBaseInjectedFragment();
}
