/*
 * Component contract that HiltShareDialogFragment calls once to inject ShareDialogFragment.
 */
package app.share2;

public interface FragmentInjectorNow {
	void injectShareDialogFragment();
}
