/*
 * Declares a single no-argument setupViews callback for implementers to provide.
 */
package app.feature.tracking;

public interface ViewSetupInjector {
    void setupViews();
}
