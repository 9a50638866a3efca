/*
 * Asks the login API for a first jump route. A blank or missing route does nothing, a route whose
 * path is /main is stored in LoginModel.pendingAvatarSign, and any other route is navigated to.
 */
package com.cyrerio.uni.business.login

import android.net.Uri
import app.network.support.ApiClient
import router.buildUri

internal suspend fun requestFirstJump() {
    ApiClient.create(LoginApi::class.java).getMaterialJumpPage(emptyMap()).data?.page_route.let {
        it ?: ""
    }.let {
        if (it.isNotEmpty()) {
            if (Uri.parse(it).path == "/main") {
                LoginModel.pendingAvatarSign = it
            } else {
                buildUri(it).navigate(null, null)
            }
        }
    }
}
