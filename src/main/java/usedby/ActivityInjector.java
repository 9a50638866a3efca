/*
 * Declares the inject call that HiltFragment makes after casting its component.
 */
package usedby;

public interface ActivityInjector {

    void inject();

}
