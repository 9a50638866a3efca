/*
 * Injection entry point that GrowthBoostInjector casts the generated component to.
 */
package app.boost;

public interface GrowthBoostComponent {
  void inject();
}
