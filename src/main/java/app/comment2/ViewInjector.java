package app.comment2;

/**
 * HiltBindingFragment casts the result of h() to this; injectView then runs once per fragment.
 */
public interface ViewInjector {

    void injectView();
}
