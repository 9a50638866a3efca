package app.share2;

/**
 * The generated component must implement this; HiltShareSheetFragment casts to it.
 */
public interface ShareSheetFragmentInjector {
	void injectShareSheetFragment();
}
