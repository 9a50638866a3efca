/*
 * Called once by CollectDetailInjector, through a cast of the activity's component.
 */
package app.collection.ui;

/** CollectDetailActivity 的注入接口 */
public interface CollectDetailEntryPoint {
    void injectCollectDetailActivity();
}
