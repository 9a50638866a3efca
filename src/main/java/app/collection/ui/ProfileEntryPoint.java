/*
 * ProfileFragment casts its component to this and calls injectProfile on first attach.
 */
package app.collection.ui;

/** ProfileFragment 的注入接口 */
public interface ProfileEntryPoint {
    void injectProfile();
}
