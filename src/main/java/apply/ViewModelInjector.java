/*
 * Single no-argument injection hook; InjectedBottomSheetFragment casts its generated component to
 * this.
 */
package apply;

public interface ViewModelInjector {
  void inject();
}
