package app.dialogs;

/**
 * BaseDialogFragment casts the result of generatedComponent() to this and calls injectActivity once per instance.
 */
public interface ActivityInjector {

  void injectActivity();
}
