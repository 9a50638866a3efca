/*
 * BaseBudDialogFragment casts its component to this on its first attach.
 */
package app.bud.menu;

public interface FragmentResumeEntryPoint {
    void injectBaseBudDialogFragment();
}
