package app.comment2;

/**
 * HiltBindingFragment casts the result of generatedComponent() to this; injectCreatorCommentFragment then runs once per fragment.
 */
public interface ViewInjector {

    void injectCreatorCommentFragment();
}
