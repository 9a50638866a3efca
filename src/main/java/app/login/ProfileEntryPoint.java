/*
 * Declares the inject call that BaseLoginFragment makes after casting its component.
 */
package app.login;

public interface ProfileEntryPoint {

	void inject();
}
