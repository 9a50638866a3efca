/*
 * Declares the single injection call that BudMoreListContextListener makes on an activity's
 * component.
 */
package app.feature.tracking;

public interface BudMoreListInjector {
    void injectBudMoreList();
}
