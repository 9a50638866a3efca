package com.cyrerio.uni.business.login

import android.os.Looper
import app.network.support.ApiClient
import com.cyrerio.uni.business.login.entity.UserInfo
import org.robolectric.Shadows.shadowOf

/** What the login and settings tests share: a guest session on the stub backend, and waiting. */
object LoginTestSupport {

    /** Signs in as a new guest through the backend (as the splash screen does) and stores the user. */
    fun signInAsGuest(): UserInfo {
        val user = ApiClient.api.create(LoginApi::class.java)
            .loginCall(mapOf("type" to 4, "app_list" to ArrayList<Any>())).execute().body()!!.data!!
        LoginModel.saveUserInfo(user)
        return user
    }

    /** Idles the main looper until [done] holds (the requests run on IO threads). */
    fun waitFor(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
