/*
 * Declares the inject call that PasswordCreateContextListener makes on the activity's component.
 */
package app.login;

public interface PasswordEntryPoint {

	void inject();
}
