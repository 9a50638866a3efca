/*
 * Pairs a collection board with whether it is currently selected.
 */
package app.collection.ui

import com.cyrerio.uni.business.timeline.collection.CollectBoard

data class CollectBoardSelection(
    val board: CollectBoard,
    val selected: Boolean,
)
