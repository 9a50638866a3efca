/*
 * Declares the inject call that VerifyCodeContextListener makes on the activity's component.
 */
package app.login;

public interface VerifyCodeEntryPoint {

	void inject();
}
