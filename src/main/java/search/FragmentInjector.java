/*
 * HiltBindingFragmentJ casts its generated component to this type and calls inject() once.
 */
package search;

public interface FragmentInjector {

  void inject();
}
