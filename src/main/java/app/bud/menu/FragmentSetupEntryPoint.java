/*
 * BindingHiltFragment casts its component to this to inject BudCoworkerInviteDialog once.
 */
package app.bud.menu;

public interface FragmentSetupEntryPoint {
    void injectBudCoworkerInviteDialog();
}
