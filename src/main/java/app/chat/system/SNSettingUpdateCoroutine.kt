/*
 * Sends the notify_enabled setting as the text "true" or "false" through the view model's service
 * and returns the raw response.
 */
package app.chat.system

// Request lambda of SNSettingViewModel.update
class SNSettingUpdateCoroutine(
    private val viewModel: SNSettingViewModel,
    private val enabled: Boolean,
) {
    suspend fun sp(): Any? {
        return viewModel.service.updateSetting(
            mapOf(
                "name" to "notify_enabled",
                "value" to enabled.toString(),
            )
        )
    }
}
