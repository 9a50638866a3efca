package app.dialogs;

/**
 * BaseDialogFragment2 casts the result of generatedComponent() to this and calls injectFragment once per instance.
 */
public interface FragmentInjector {

    void injectFragment();
}
