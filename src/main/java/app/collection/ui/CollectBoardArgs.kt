/*
 * Takes a CollectBoard, and its secondary constructor forwards only the board.
 */
package app.collection.ui

import com.cyrerio.uni.business.timeline.collection.CollectBoard

class CollectBoardArgs(data: CollectBoard) {
    constructor(data: CollectBoard, extra: Int) : this(data)
}
