package com.cyrerio.uni.navigtion.tab

/**
 * One tab of NaviTabView (its one user): the page it shows, or none (a tab that
 * only reports its click).
 */
data class NaviTab(
    val no_page: Boolean = false,
    val real_page_index: Int = 0,
)
