/*
 * Tab bar whose child views match the NaviTab list position for position. selectTab is the entry
 * point. Taps on tabs without a page go only to the listener. For other tabs it updates each
 * child's selected state, hides the other page fragments and shows or creates the target one
 * through the PageController's FragmentManager. It reports selection, reselection and unselection
 * to OnTabStatusListener. setTabByPageName and setTabByPosition find a tab by tag or index and
 * call selectTab.
 */
package com.cyrerio.uni.navigtion.tab;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.cyrerio.uni.R;

import logging.AppLogger;

import pager.FragmentPagerSource;
import pager.PageController;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * Description:
 * Define the behaviour of Navigation Tab
 */
public class NaviTabView extends LinearLayout {
    public OnTabStatusListener statusListener;
    public PageController pageAdapter;
    public LayoutInflater inflater;

    public NaviTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static final int DEFAULT_POSITION = 0;

    // Currently selected page index
    public int selectedPosition = -1; // default no page selected

    // The array of tabs view
    public final ArrayList<NaviTab> tabs = new ArrayList<>();

    public final ArrayList pendingTabs = new ArrayList<>();

    public interface OnTabStatusListener {
        void onTabUnselected(int currentPageIndex, @NotNull NaviTab naviTab);
        void onNoPageTabClicked(@NotNull NaviTab naviTab);
        void onTabSelected(int newPageIndex, @NotNull NaviTab naviTab);
        void onTabReselected(int currentPageIndex, @NotNull NaviTab naviTab);
    }

    public final void selectTab(final int pageIndex) {
        AppLogger.debug("onNaviTabClick... " + pageIndex, "NaviTabView");

        // Tab positions are used as child indices, so nothing happens while the child count and
        // the tab count differ.
        if (this.getChildCount() != tabs.size()) {
            return;
        }

        try {
            // A tab without a page is only reported. The selection state and the shown page stay
            // as they were.
            if (pageIndex >= 0 && pageIndex < tabs.size() && tabs.get(pageIndex).getNo_page()) {
                if (this.statusListener != null) {
                    this.statusListener.onNoPageTabClicked(tabs.get(pageIndex));
                }
                return;
            }

            for (int i = 0; i < tabs.size(); i++) {

                NaviTab tab = tabs.get(i);

                // Without a status listener the method returns on the first pass, leaving the
                // selection and the pages unchanged.
                if (this.statusListener == null) {
                    return;
                }

                // Goto page, and clear tab old selection status
                if (pageIndex == i) {
                    if (tab.getNo_page()) {
                        this.statusListener.onNoPageTabClicked(tab);
                        continue;
                    }

                    updateTabSelection(pageIndex);

                    // selectedPosition starts at -1, so the first selection is never treated as a
                    // reselect. The reselect path skips the fragment switch.
                    if (this.selectedPosition == pageIndex) {
                        // Tab reselected, reselect the current page
                        this.statusListener.onTabReselected(tab.getReal_page_index(), tab);
                        continue;
                    }

                    if (this.pageAdapter != null) {
                        // A tab's position and its page index can differ, so fragments are
                        // addressed by the tab's real page index.
                        int realPageIndex = tab.getReal_page_index();
                        FragmentPagerSource pageSource = this.pageAdapter.pageSource;
                        FragmentManager fragmentManager = this.pageAdapter.fragmentManager;
                        try {
                            // Hide the other pages and show (or add) the target page
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            int count = pageSource.getCount();
                            for (int page = 0; page < count; page++) {
                                if (page != realPageIndex) {
                                    String tag = this.pageAdapter.pageSource.getPageTag(page);
                                    Fragment other = this.pageAdapter.fragmentManager.findFragmentByTag(tag);
                                    if (other != null) {
                                        transaction.hide(other);
                                        // Hidden pages are capped at STARTED so they stop being
                                        // resumed while staying in the manager. The shown page is
                                        // allowed up to RESUMED.
                                        transaction.setMaxLifecycle(other, Lifecycle.State.STARTED);
                                    }
                                }
                            }
                            Fragment fragment = fragmentManager.findFragmentByTag(pageSource.getPageTag(realPageIndex));
                            // The target page is created on its first visit and tagged, so later
                            // switches find it with findFragmentByTag.
                            if (fragment == null) {
                                FragmentPagerSource source = this.pageAdapter.pageSource;
                                Fragment created = source.createPage(realPageIndex);
                                transaction.add(R.id.navi_page_container, created, source.getPageTag(realPageIndex));
                                transaction.setMaxLifecycle(created, Lifecycle.State.RESUMED);
                            } else {
                                transaction.show(fragment);
                                transaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED);
                            }
                            // commitAllowingStateLoss avoids the exception a plain commit throws
                            // after the activity state is saved, at the cost of the change
                            // possibly being lost on restore.
                            transaction.commitAllowingStateLoss();
                        } catch (Throwable ignored) {
                            // A failed page switch still marks the tab as selected
                        }
                    }

                    this.statusListener.onTabSelected(tab.getReal_page_index(), tab);

                    this.selectedPosition = pageIndex;
                }
                else {
                    // Page clear the old tab selection
                    if (!tab.getNo_page()) {
                        // Every other tab with a page gets onTabUnselected, not just the
                        // previously selected one. Take three page tabs, selectedPosition 0 and
                        // selectTab(2). Tabs 0 and 1 are unselected. Child 2 is then marked
                        // selected, the page switches, onTabSelected fires and selectedPosition
                        // becomes 2.
                        this.statusListener.onTabUnselected(tab.getReal_page_index(), tab);
                    }
                }
            }

        }
        catch (Exception exception) {
            // An exception inside the loop is logged and ends the pass, so any tabs after it are
            // not processed.
            AppLogger.error("NaviTabView", "onNaviTabClick error: " + exception.getMessage());
        }
    }

    /**
     * Update the view visual status.
     * Select a specific navi tab, deselect others.
     * @param pageIndex the page index associated with the Navi Tab
     */
    public final void updateTabSelection(int pageIndex) {
        AppLogger.debug("onTabSelected... " + pageIndex, "NaviTabView");

        if (this.getChildCount() != tabs.size()) {
            return;
        }

        for (int i = 0; i < tabs.size(); i++) {
            NaviTab tab = tabs.get(i);
            // Children of tabs without a page keep their selected state untouched.
            if (!tab.getNo_page()) {
                View view = this.getChildAt(i);
                view.setSelected(pageIndex == i);
            }
        }
    }

    /**
     * Update the tab view visual status.
     * @param new_val the value of the red dot
     */
    public void updateRedDot(int new_val) {
        // The dot is looked up inside the child tagged "feed".
        View notifier = this.findViewWithTag("feed")
                .findViewById(R.id.navi_red_dot);

        // val is always 0, so visibility depends only on new_val. For example, -3 is clamped to 0
        // and hides the dot, while 2 shows it.
        int val = Math.max(0, 0);
        new_val = Math.max(0, new_val);

        notifier.setVisibility((val + new_val) > 0
                ? View.VISIBLE : View.GONE);
    }

    public int getSelectedTabPosition() {
        return selectedPosition;
    }

    public void setTabByPageName(String tabPageName) {
        // Nothing is selected until a PageController has been set.
        if (this.pageAdapter == null) {
            return;
        }

        for (int i = 0; i < this.getChildCount(); i++) {
            //get the child view tag
            String tag = (String) this.getChildAt(i).getTag();
            // The child tag must be a String. The first child whose tag equals the name is
            // selected.
            if (!TextUtils.isEmpty(tag) && TextUtils.equals(tabPageName, tag)) {
                selectTab(i);
                break;
            }
        }
    }

    public void setTabByPosition(int pageIndex) {
        if (this.pageAdapter == null) {
            return;
        }

        // Indices outside the child range are ignored rather than passed on to selectTab.
        if (pageIndex >= 0 && pageIndex < this.getChildCount()) {
            selectTab(pageIndex);
        }
    }

    public void setTabStatusListener(OnTabStatusListener listener) {
        this.statusListener = listener;
    }

}
