/*
 * ChatListFragment casts its component to this and calls injectTimelineFragment once on attach.
 */
package app.collection.ui;

/** ChatListFragment 的注入接口 */
public interface TimelineFragmentEntryPoint {
    void injectTimelineFragment();
}
