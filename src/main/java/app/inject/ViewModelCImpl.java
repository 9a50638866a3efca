/*
 * Keeps only the retained component that created it; the app-graph arguments are not stored.
 */
package app.inject;

public final class ViewModelCImpl {
    public final RetainedComponentImpl retainedImpl;

    public ViewModelCImpl(AppComponent singleton, SingletonComponentImpl singletonImpl, RetainedComponentImpl retainedImpl) {
        this.retainedImpl = retainedImpl;
    }
}
