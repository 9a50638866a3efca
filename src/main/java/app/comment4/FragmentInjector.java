/*
 * Declares the single no-argument inject hook that ViewBindingHiltFragment calls on its component.
 */
package app.comment4;

public interface FragmentInjector {
	void inject();
}
