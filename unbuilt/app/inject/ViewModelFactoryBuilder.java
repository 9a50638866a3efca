package app.inject;

/**
 * Carries the singleton graph into the view-model factory; it stores the two references and has no
 * behaviour of its own.
 */
public final class ViewModelFactoryBuilder implements kp.a_2 {
    public final AppComponent singleton;
    public final SingletonComponentImpl singletonImpl;

    public ViewModelFactoryBuilder(AppComponent singleton, SingletonComponentImpl singletonImpl) {
        this.singleton = singleton;
        this.singletonImpl = singletonImpl;
    }
}
