/*
 * Declares the injection call that FeatureListContextListener makes on the activity's component.
 */
package app.feature.tracking;

public interface FeatureListInjector {
    void injectFeatureList();
}
