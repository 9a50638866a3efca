/*
 * Single no-argument injection hook; InjectedPreferenceFragment casts its generated component to
 * this.
 */
package apply;

public interface DialogInjector {
  void inject();
}
