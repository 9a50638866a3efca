/*
 * Holds one tab: its title, two icon resources, and the type passed to its page.
 */
package com.cyrerio.uni.business.feature

import androidx.annotation.Keep

@Keep
data class InventoryTabData(
    val title: String,
    val normalIcon: Int,
    val checkIcon: Int,
    val serverType: Int
)
