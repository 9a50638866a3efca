/*
 * Declares the inject call that InputPhoneContextListener makes on the activity's component.
 */
package app.login;

public interface InputPhoneEntryPoint {

	void inject();
}
