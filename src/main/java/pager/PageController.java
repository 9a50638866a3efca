package pager;

import androidx.fragment.app.FragmentManager;

/**
 * For NaviTabView, its one user: the pages a tab bar switches between and the fragment
 * manager that holds them (each page is found there by its tag).
 */
public final class PageController {
    public final FragmentPagerSource pageSource;
    public final FragmentManager fragmentManager;

    public PageController(FragmentPagerSource pageSource, FragmentManager fragmentManager) {
        this.pageSource = pageSource;
        this.fragmentManager = fragmentManager;
    }
}
