/*
 * Sends the new level through the board's typed update call.
 */
package app.collection

suspend fun updateLevelCoroutine(model: AdminEditModel, board_id: String, level: Int) =
    model.service.updateBoardByType(board_id, "level", mapOf("level" to level))
