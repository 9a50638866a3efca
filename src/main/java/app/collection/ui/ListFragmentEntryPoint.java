/*
 * Cast target for MonthTimelineFragment's component; its method runs once on first attach.
 */
package app.collection.ui;

/** MonthTimelineFragment 的注入接口 */
public interface ListFragmentEntryPoint {
    void injectListFragment();
}
