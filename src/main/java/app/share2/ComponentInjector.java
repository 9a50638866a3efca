/*
 * Declares a single no-argument inject() method for a component to implement.
 */
package app.share2;

public interface ComponentInjector {
    void inject();
}
