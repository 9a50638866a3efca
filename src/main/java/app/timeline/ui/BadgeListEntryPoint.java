/*
 * Single member-injection call, reached by casting the badge list activity's generated component.
 */
package app.timeline.ui;

public interface BadgeListEntryPoint {

    void inject();
}
