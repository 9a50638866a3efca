/*
 * Single member-injection call, reached by casting TimelineFragmentBase's generated component.
 */
package app.timeline.ui;

public interface TimelineFragmentEntryPoint {

    void inject();
}
