/*
 * Single no-argument injection hook; ApplySubmitBaseFragment casts its generated component to
 * this.
 */
package apply;

public interface ListInjector {
  void inject();
}
