/*
 * HiltBindingFragmentB casts its generated component to this type and calls
 * injectHiltBindingFragmentB() once.
 */
package search;

public interface InjectCallback {

  void injectHiltBindingFragmentB();
}
