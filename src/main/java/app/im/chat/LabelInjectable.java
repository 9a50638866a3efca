/*
 * Injection entry point that the label management activity's component provides.
 */
package app.im.chat;

public interface LabelInjectable {
    void injectLabels();
}
