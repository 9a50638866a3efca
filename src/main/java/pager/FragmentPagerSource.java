package pager;

import androidx.fragment.app.Fragment;

/**
 * For NaviTabView, its one user: how many pages there are, the tag each page is kept under,
 * and the page made the first time its tab is chosen.
 */
public interface FragmentPagerSource {
    int getCount();

    String getPageTag(int position);

    Fragment createPage(int position);
}
