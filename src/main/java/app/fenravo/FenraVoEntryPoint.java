/*
 * FenraVoInjector calls injectFenraVoActivity through this once the activity's context is
 * available.
 */
package app.fenravo;

/** FenraVoActivity 的注入接口 */
public interface FenraVoEntryPoint {
    void injectFenraVoActivity();
}
