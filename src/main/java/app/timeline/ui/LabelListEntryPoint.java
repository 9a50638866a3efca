/*
 * Single member-injection call, reached by casting the label list activity's generated component.
 */
package app.timeline.ui;

public interface LabelListEntryPoint {

    void inject();
}
