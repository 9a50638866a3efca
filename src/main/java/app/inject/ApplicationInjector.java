/*
 * Declares the single inject() hook that BaseUniApplication calls on its component at startup.
 */
package app.inject;

public interface ApplicationInjector {
  void inject();
}
