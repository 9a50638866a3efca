/*
 * Component contract that HiltFragmentOnAttach calls on first attach to inject WorldShareFragment.
 */
package app.share2;

public interface FragmentInjectorOnAttach {
	void injectWorldShareFragment();
}
