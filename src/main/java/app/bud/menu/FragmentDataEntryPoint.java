/*
 * DataHiltFragment casts its component to this to inject BudMenuFragment once.
 */
package app.bud.menu;

public interface FragmentDataEntryPoint {
    void injectBudMenuFragment();
}
