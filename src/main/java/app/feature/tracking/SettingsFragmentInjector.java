/*
 * Declares the injection call that HiltSettingsFragment makes on its component at first attach.
 */
package app.feature.tracking;

public interface SettingsFragmentInjector {
    void injectSettingsFragment();
}
