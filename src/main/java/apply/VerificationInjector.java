/*
 * Single no-argument injection hook; VerificationContextListener casts the activity's generated
 * component to this.
 */
package apply;

public interface VerificationInjector {
  void inject();
}
