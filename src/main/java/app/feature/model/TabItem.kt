/*
 * Pairs a fragment class with a tab title and type key.
 */
package app.feature.model

import app.ui6.BaseFragment

internal class TabItem(
    val fragmentClass: Class<out BaseFragment>,
    val title: String,
    val type: String
)
