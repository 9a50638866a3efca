/*
 * Holds a list of BudEntity items together with an expanded flag.
 */
package app.collection.ui

import com.cyrerio.uni.business.home.entity.BudEntity

class BudListState(
    val data: List<BudEntity>,
    val expanded: Boolean
)
