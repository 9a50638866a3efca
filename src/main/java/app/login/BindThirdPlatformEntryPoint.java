/*
 * Declares the inject call that BindThirdPlatformContextListener makes on the activity's
 * component.
 */
package app.login;

public interface BindThirdPlatformEntryPoint {

	void inject();
}
