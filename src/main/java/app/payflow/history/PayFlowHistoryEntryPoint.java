/*
 * PayFlowHistoryInjector casts the activity's component to this and injects once.
 */
package app.payflow.history;

/** PayFlowHistoryActivity 的注入接口 */
public interface PayFlowHistoryEntryPoint {
    void injectPayFlowHistoryActivity();
}
