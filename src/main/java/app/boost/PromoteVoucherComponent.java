/*
 * Injection entry point PromoteVoucherInjector requires from the activity's generated component.
 */
package app.boost;

public interface PromoteVoucherComponent {
  void inject();
}
