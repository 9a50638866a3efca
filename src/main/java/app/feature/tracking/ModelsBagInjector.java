/*
 * Declares the injection call that ModelsBagContextListener makes on the activity's component.
 */
package app.feature.tracking;

public interface ModelsBagInjector {
    void injectModelsBag();
}
