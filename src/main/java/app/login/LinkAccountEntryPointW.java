/*
 * Declares the inject call that LinkAccountContextListener makes on the activity's component.
 */
package app.login;

public interface LinkAccountEntryPointW {

	void inject();
}
