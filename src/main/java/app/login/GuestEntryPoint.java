/*
 * Declares the inject call that BaseScreenFragment makes after casting its component.
 */
package app.login;

public interface GuestEntryPoint {

	void inject();
}
