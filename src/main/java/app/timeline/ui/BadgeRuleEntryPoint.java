/*
 * Single member-injection call, reached by casting the badge rule activity's generated component.
 */
package app.timeline.ui;

public interface BadgeRuleEntryPoint {

    void inject();
}
