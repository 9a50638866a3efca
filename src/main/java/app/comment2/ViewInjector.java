package app.comment2;

/**
 * HiltBindingFragment casts the result of generatedComponent() to this; injectView then runs once per fragment.
 */
public interface ViewInjector {

    void injectView();
}
