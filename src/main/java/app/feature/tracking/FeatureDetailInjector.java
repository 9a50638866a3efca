/*
 * Declares the injection call that FeatureDetailContextListener makes on the activity's component.
 */
package app.feature.tracking;

public interface FeatureDetailInjector {
    void injectFeatureDetail();
}
