/*
 * Single member-injection call, reached by casting the user timeline activity's generated
 * component.
 */
package app.timeline.ui;

public interface UserTimelineEntryPoint {

    void inject();
}
