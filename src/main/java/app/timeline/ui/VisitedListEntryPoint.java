/*
 * Single member-injection call, reached by casting the visited list activity's generated
 * component.
 */
package app.timeline.ui;

public interface VisitedListEntryPoint {

    void inject();
}
