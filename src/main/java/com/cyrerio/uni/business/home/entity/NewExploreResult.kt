/*
 * Wraps a nullable list of ExploreResultItem, empty by default when unset.
 */
package com.cyrerio.uni.business.home.entity

import com.cyrerio.core.platform.BaseBean

data class NewExploreResult(
    val collection_classifies: List<ExploreResultItem>? = emptyList()
) : BaseBean
