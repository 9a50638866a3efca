/*
 * ModifyBudInfoInjector calls its one method once, guarded by the activity's injected flag.
 */
package app.listener;

/** ModifyBudInfoActivity 的注入接口 */
public interface ModifyBudInfoEntryPoint {
    void injectModifyBudInfoActivity();
}
