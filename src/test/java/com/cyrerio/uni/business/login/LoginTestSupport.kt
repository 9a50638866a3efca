package com.cyrerio.uni.business.login

import android.content.Intent
import android.os.Looper
import app.login.AccountLoginFragment
import app.network.support.ApiClient
import com.cyrerio.uni.R
import com.cyrerio.uni.business.SplashActivity
import com.cyrerio.uni.business.login.entity.UserInfo
import org.robolectric.Robolectric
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

    /** Signed out after a guest session, as logging out leaves the app: the launcher opens the login screen. */
    fun openLoginScreen(): AccountLoginFragment {
        signInAsGuest()
        LoginModel.userInfo = UserInfo()
        val splash = Robolectric.buildActivity(SplashActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        val login = { splash.supportFragmentManager.findFragmentById(R.id.login_fragment) as? AccountLoginFragment }
        waitFor("the login screen") { login()?.view != null }
        return login()!!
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
