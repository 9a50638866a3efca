/*
 * Same typed update call as the level one, for the rating field.
 */
package app.collection

suspend fun updateRatingCoroutine(model: AdminEditModel, board_id: String, rating: Int) = model.service.updateBoardByType(
    board_id,
    "rating",
    mapOf("rating" to rating)
)
