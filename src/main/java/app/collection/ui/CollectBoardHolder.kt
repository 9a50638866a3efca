/*
 * Keeps a single CollectBoard in a read-only property.
 */
package app.collection.ui

import com.cyrerio.uni.business.timeline.collection.CollectBoard

class CollectBoardHolder(
    val board: CollectBoard,
)
