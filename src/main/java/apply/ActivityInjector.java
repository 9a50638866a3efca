/*
 * Single no-argument injection hook; BaseVerificationFragment casts its generated component to
 * this.
 */
package apply;

public interface ActivityInjector {
  void inject();
}
