/*
 * Asks userService for app version info, always sending the fixed app_ver_code 377.
 */
package app.timeline.coroutines

import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel

suspend fun loadLastAppVersionCoroutine(viewModel: UserViewModel) = viewModel.userService.loadAppVersionInfo(mapOf("app_ver_code" to 377))
