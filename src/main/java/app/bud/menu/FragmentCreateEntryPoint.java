/*
 * Entry point through which ViewHiltFragment's onAttach makes its single injection call.
 */
package app.bud.menu;

public interface FragmentCreateEntryPoint {
    void injectViewHiltFragment();
}
