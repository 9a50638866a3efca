/*
 * WeekTimelineFragment casts its component to this, calling injectWeekFragment once on first
 * attach.
 */
package app.collection.ui;

/** WeekTimelineFragment 的注入接口 */
public interface WeekFragmentEntryPoint {
    void injectWeekFragment();
}
