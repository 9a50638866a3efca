/*
 * Builds the create-board request body, sending privacy as 1 or 0, and returns the service's
 * response.
 */
package app.collection

suspend fun createCollectionCoroutine(
    viewModel: CreateCollectionViewModel,
    name:String,
    privacyId:Boolean,
    workId:String,
) = viewModel.apiService.value.createBoard(
    mapOf(
        "name" to name,
        "private" to if (privacyId) 1 else 0,
        "work_id" to workId
    )
)
