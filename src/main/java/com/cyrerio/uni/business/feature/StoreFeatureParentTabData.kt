/*
 * Value holder for a tab's title, icon and category, kept under shrinking by @Keep.
 */
package com.cyrerio.uni.business.feature

import androidx.annotation.Keep

@Keep
data class StoreFeatureParentTabData(
    val title: String,
    val icon: Int,
    val category: Int
)
