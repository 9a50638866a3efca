/*
 * Single no-argument injection hook; ApplyBaseFragment casts its generated component to this.
 */
package apply;

public interface PanelInjector {
  void inject();
}
