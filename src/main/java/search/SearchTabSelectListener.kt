/*
 * When a tab is selected, stores its position in the activity and sends a tab_change click event
 * naming the tab, which is taken from the fragment class paired with that position.
 */
package search

import com.google.android.material.tabs.TabLayout
import com.cyrerio.uni.business.search.SearchActivity
import search.SearchFragment3 as SearchTutorialFragment

class SearchTabSelectListener(private val activity: SearchActivity) :
	TabLayout.OnTabSelectedListener {
	override fun onTabSelected(tab: TabLayout.Tab) {
		val position = tab.position
		activity.scrollPosition = position
		// Indexing getTabs() by the tab position assumes the tab list has the same order and size
		// as the TabLayout.
		val fragment = activity.getTabs()[activity.scrollPosition].first
		// The pair's first part is a fragment class. SearchFragment gives world, SearchFragment3
		// gives tutorial, SearchFragment2 gives the name of the pair's second part (empty if
		// null), and anything else gives user.
		val tabString = when (fragment) {
			SearchFragment::class.java -> "world"
			SearchTutorialFragment::class.java -> "tutorial"
			SearchFragment2::class.java -> {
				val createType = activity.getTabs()[activity.scrollPosition].second
				createType?.name ?: ""
			}
			else -> "user"
		}
		analytics.TrackEvent.create("click", "page_name", "search", "campaign", "search")
		    .putString("page_element", "tab_change")
		    .putString("tab", tabString)
		    .track()
	}

	override fun onTabUnselected(tab: TabLayout.Tab?) {}
	override fun onTabReselected(tab: TabLayout.Tab?) {}
}
