/*
 * Injection entry point PromotableWorkInjector requires from the activity's generated component.
 */
package app.boost;

public interface PromotableWorkComponent {
  void inject();
}
