/*
 * Declares the inject call that HiltLoginFragment makes after casting its component.
 */
package app.login;

public interface LinkAccountEntryPoint {

	void inject();
}
