/*
 * Injection entry point PromoteWorkInjector requires from the activity's generated component.
 */
package app.boost;

public interface PromoteWorkComponent {
  void inject();
}
