/*
 * Declares the inject call that ProfileContextListener makes on the activity's component.
 */
package app.login;

public interface ProfileEntryPointZ {

	void inject();
}
