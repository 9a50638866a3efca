/*
 * Injection entry point PromoteHistoryInjector requires from the activity's generated component.
 */
package app.boost;

public interface PromoteHistoryComponent {
  void inject();
}
