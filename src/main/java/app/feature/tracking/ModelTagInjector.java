/*
 * Declares the injection call that ModelTagContextListener makes on the activity's component.
 */
package app.feature.tracking;

public interface ModelTagInjector {
    void injectModelTag();
}
