/*
 * ContentEditInjector calls injectContentEditActivity through this when the activity's context
 * becomes available.
 */
package app.listener;

/** ContentEditActivity 的注入接口 */
public interface ContentEditEntryPoint {
    void injectContentEditActivity();
}
