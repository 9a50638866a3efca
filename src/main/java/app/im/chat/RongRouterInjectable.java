/*
 * Injection entry point that the Rong router activity's component provides.
 */
package app.im.chat;

public interface RongRouterInjectable {
    void injectRongRouter();
}
