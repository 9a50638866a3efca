/*
 * Single member-injection call, reached by casting the drafts activity's generated component.
 */
package app.timeline.ui;

public interface MyDraftsEntryPoint {

    void inject();
}
