package app.dialogs;

/**
 * BaseDialogFragment casts the result of generatedComponent() to this and calls injectDeleteWorkDialog once per instance.
 */
public interface ActivityInjector {

  void injectDeleteWorkDialog();
}
