package app.feature.model

import base.BaseFragment

/**
 * One pager tab: fragment class to instantiate, shown title, and type key.
 */
internal class TabItem(
    val fragmentClass: Class<out BaseFragment>,
    val title: String,
    val type: String
)
