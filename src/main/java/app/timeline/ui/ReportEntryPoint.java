/*
 * Single member-injection call, reached by casting the report activity's generated component.
 */
package app.timeline.ui;

public interface ReportEntryPoint {

    void inject();
}
