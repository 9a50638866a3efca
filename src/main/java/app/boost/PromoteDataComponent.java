/*
 * Injection entry point PromoteDataInjector requires from the activity's generated component.
 */
package app.boost;

public interface PromoteDataComponent {
  void inject();
}
