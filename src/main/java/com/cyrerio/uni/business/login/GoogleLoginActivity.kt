/*
 * Runs a Google sign-in and exchanges the resulting ID token for an app login. onCreate starts one
 * of two Google flows, chosen by the gg_login config value, and onActivityResult reads the token
 * from the result under request code 100 or 101, tracking a login event and closing the activity
 * on each failure path. A usable token goes to loginWithGoogleToken, which posts it with any guest
 * id to LoginApi and, on success, hands the user to LoginModel and finishes. Server or network
 * failures go through handleSignInError, which either shows a confirm dialog that keeps the
 * activity open or shows a toast and finishes. The remaining lifecycle overrides only report to
 * the performance monitor around the superclass calls.
 */
package com.cyrerio.uni.business.login

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface.BOLD
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.KeyEvent
import app.config2.AppConfigManager
import app.errors.ThrowableTracker
import app.event.EmptyEvent
import app.login.GoogleGuestDialogListener as GuestLostConfirmListener
import app.login.GoogleLoginFailureListener as SignInIntentFailureListener
import app.login.LoginSuccessListener as SignInIntentSuccessListener
import app.network.support.ApiClient
import app.ui.AppUtils
import app.ui.listing.ConfirmDialog
import analytics.TrackEvent
import com.google.android.gms.auth.api.identity.GetSignInIntentRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import com.cyrerio.compat.BaseActivity
import com.cyrerio.uni.R
import com.cyrerio.uni.business.LoginCancelCheckActivity
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.network.IResult
import logging.AppLogger
import org.greenrobot.eventbus.EventBus
import retrofit2.Call as RetrofitCall
import retrofit2.Callback as RetrofitCallback
import retrofit2.Response as RetrofitResponse

@QAPMInstrumented
class GoogleLoginActivity : BaseActivity() {
    /**
     * Set at the end of onCreate. The 101 cancel branch reports System.currentTimeMillis() minus
     * this value as "span", so a cancel 4,000 ms after creation tracks a span of 4000. The value
     * is set again if the activity is recreated.
     */
    var loginStartTime = 0L
    /**
     * Built in onCreate before either flow starts. Only the request-code-100 flow uses its sign-in
     * intent.
     */
    lateinit var googleSignInClient: GoogleSignInClient
    @JvmField
    var postLoginEvent: Boolean = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request code 100 carries the GoogleSignIn client result started in onCreate. Code 101
        // carries a result read through the Identity sign-in client. Any other code is ignored.
        when (requestCode) {
            100 -> {
                val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                try {
                    // getResult rethrows a failed sign-in as ApiException, which sends control to
                    // the catch block with its status code.
                    val account = task.getResult(ApiException::class.java)!!
                    // An account without an ID token cannot be sent to the server, so it is
                    // tracked with error code 300, shown as a toast, and the activity closes.
                    if (TextUtils.isEmpty(account.idToken)) {
                        val event = TrackEvent("login")
                        event.putString("action", "third_party_fail")
                        event.putString("register_type", "GO")
                        event.putInt(300, "error_code")
                        event.putBoolean("is_guest", !TextUtils.isEmpty(LoginModel.userInfo.guestid))
                        event.putString("msg", "token is null")
                        event.track()
                        AppLogger.warn("GoogleLogin", "token is null")
                        AppUtils.showToast(this, "Login Error![300]")
                        finish()
                    } else {
                        // loginWithGoogleToken adds the current guest id to the request only when
                        // it is non-empty.
                        loginWithGoogleToken(account.idToken!!, LoginModel.userInfo.guestid)
                    }
                } catch (e: ApiException) {
                    val event = TrackEvent("login")
                    event.putString("action", "third_party_fail")
                    event.putString("register_type", "GO")
                    event.putBoolean("is_guest", !TextUtils.isEmpty(LoginModel.userInfo.guestid))
                    event.putInt(e.statusCode, "error_code")
                    event.putString("msg", e.message)
                    event.track()
                    AppLogger.error("signInResult:failed code=" + e.statusCode, "GoogleLogin")
                    // A user cancel gets no toast, but every failure here is still tracked and
                    // closes the activity.
                    if (e.statusCode != GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                        AppUtils.showToast(this, "Login Error!${e.statusCode}")
                    }
                    // Both a cancel and status 16 route a user who is not yet logged in to
                    // LoginCancelCheckActivity before this activity finishes.
                    if (e.statusCode == GoogleSignInStatusCodes.SIGN_IN_CANCELLED || e.statusCode == 16) {
                        if (!LoginModel.isLoggedIn()) {//登录成功不跳转到取消登录页
                            startActivity(Intent(this, LoginCancelCheckActivity::class.java))
                        }
                    }
                    finish()
                    // finish() only schedules the close, so this tracking call still runs
                    // afterwards.
                    ThrowableTracker.track("B0401", "GoogleLoginActivity ApiException1:${e.statusCode}", e)
                }
            }
            101 -> {
                // Any non-OK result is treated as a user cancel. It is tracked with
                // SIGN_IN_CANCELLED and the time since onCreate, and the method returns before the
                // credential is read.
                if (resultCode != Activity.RESULT_OK) {
                    AppUtils.showToast(this, "Login Cancel[0]")
                    val event = TrackEvent("login")
                    event.putString("action", "third_party_fail")
                    event.putString("register_type", "GO")
                    event.putBoolean("is_guest", !TextUtils.isEmpty(LoginModel.userInfo.guestid))
                    event.putInt(GoogleSignInStatusCodes.SIGN_IN_CANCELLED, "error_code")
                    event.putLong(System.currentTimeMillis() - loginStartTime, "span")
                    event.putString("msg", "user cancel login")
                    event.track()
                    // finish() only marks the activity to close, so starting
                    // LoginCancelCheckActivity afterwards still takes effect.
                    finish()
                    if (!LoginModel.isLoggedIn()) {//登录成功不跳转到取消登录页
                        startActivity(Intent(this, LoginCancelCheckActivity::class.java))
                    }
                    return
                }
                try {
                    // getSignInCredentialFromIntent throws ApiException when the intent holds no
                    // credential; a null token shows the error toast and closes the activity.
                    val googleIdToken = Identity.getSignInClient(this)
                        .getSignInCredentialFromIntent(data).googleIdToken
                    if (googleIdToken == null) {
                        AppUtils.showToast(this, "Login Error![300]")
                        finish()
                        return
                    }
                    loginWithGoogleToken(googleIdToken, LoginModel.userInfo.guestid)
                } catch (apiException: ApiException) {
                    val event = TrackEvent("login")
                    event.putString("action", "third_party_fail")
                    event.putString("register_type", "GO")
                    event.putBoolean("is_guest", !TextUtils.isEmpty(LoginModel.userInfo.guestid))
                    event.putInt(apiException.statusCode, "error_code")
                    event.putString("msg", apiException.message)
                    event.track()
                    // Unlike the 100 branch, this path shows a toast even for a cancel.
                    AppUtils.showToast(this, "Login Error[${apiException.statusCode}]")
                    if (apiException.statusCode == GoogleSignInStatusCodes.SIGN_IN_CANCELLED || apiException.statusCode == 16) {
                        if (!LoginModel.isLoggedIn()) {//登录成功不跳转到取消登录页
                            startActivity(Intent(this, LoginCancelCheckActivity::class.java))
                        }
                    }
                    finish()
                    ThrowableTracker.track("B0401", "GoogleLoginActivity ApiException0:${apiException.statusCode}", apiException)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate, and the create-end mark is the last step, so the
        // measured time covers the sign-in setup.
        QAPMTraceEngine.startTracing(this::class.java.name)
        super.onCreate(savedInstanceState)
        // Configure Google Sign In
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken("YOUR_GOOGLE_SERVER_CLIENT_ID")
            .requestEmail()
            .build()

        googleSignInClient = GoogleSignIn.getClient(this, gso)

        // The sign-in flow starts only on first creation. A recreated activity with saved state
        // still receives the pending result in onActivityResult, so starting the flow again would
        // open a second sign-in screen. A gg_login value of 0 selects the GoogleSignIn client.
        if (savedInstanceState == null && AppConfigManager.config.gg_login == 0) {
            val signInIntent = googleSignInClient.signInIntent
            startActivityForResult(signInIntent, 100)
        } else if (savedInstanceState == null) {
            // Any other gg_login value uses the Identity API. The built intent is handed to the
            // success listener together with this activity and 0. A failure to build it goes to
            // the failure listener.
            val signInRequest = GetSignInIntentRequest.builder()
                .setServerClientId("YOUR_GOOGLE_SERVER_CLIENT_ID")
                .build()
            Identity.getSignInClient(this)
                .getSignInIntent(signInRequest)
                .addOnSuccessListener(SignInIntentSuccessListener(this, 0))
                .addOnFailureListener(SignInIntentFailureListener(this))
        }

        loginStartTime = System.currentTimeMillis()
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, this::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Restart and resume are bracketed by begin and end marks around the superclass call. Start
     * and stop report to the application state monitor before calling super.
     */
    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(this::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(this::class.java.name)
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(this::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(this::class.java.name)
        super.onStop()
    }

    /**
     * Reports the third-party success, then sends the token asynchronously behind a non-cancelable
     * loading dialog. For example, guest id "g1" yields a body of gg_token, type 1, an empty
     * app_list and guestid g1. A null or empty guest id leaves guestid out.
     */
    fun loginWithGoogleToken(idToken: String, guestid: String?) {
        val event = TrackEvent("login")
        event.putString("action", "third_party_success")
        event.putBoolean("is_guest", !TextUtils.isEmpty(guestid))
        event.putString("register_type", "GO")
        event.track()
        val map = HashMap<String, Any>()
        val token = idToken
        map["gg_token"] = token
        map["type"] = 1 //1gg方式登录
        map["app_list"] = ArrayList<Any>()
        if (!TextUtils.isEmpty(guestid)) map["guestid"] = guestid!!
        showLoading(false).setCancelable(false)
        // Both callbacks dismiss the loading dialog first. Each path then either finishes the
        // activity or leaves the confirm dialog from handleSignInError open.
        ApiClient.api.create(LoginApi::class.java).loginAsync(map).enqueue(object : RetrofitCallback<IResult<UserInfo>> {
            override fun onFailure(call: RetrofitCall<IResult<UserInfo>>, t: Throwable) {
                dismissDialog()
                postLoginEvent = false
                // Only the app's own ApiException keeps the server error code and the token, which
                // lets handleSignInError offer the confirm dialog. Any other throwable passes -1
                // and an empty token, so it always ends in a toast and finish.
                if (t is com.cyrerio.uni.network.ApiException) {
                    handleSignInError(this@GoogleLoginActivity, t.errorCode, "login fail[${t.message}]", token)
                } else {
                    handleSignInError(this@GoogleLoginActivity, -1, "login fail[${t.message}]", "")
                }
            }
            override fun onResponse(call: RetrofitCall<IResult<UserInfo>>, response: RetrofitResponse<IResult<UserInfo>>) {
                dismissDialog()
                val result = response.body()
                // Success needs an HTTP 2xx status, a body, and a body code of 0. Otherwise
                // handleSignInError gets response.code() and the body's message when present, or
                // else "login fail[<status>]".
                if (response.isSuccessful && result != null && result.code == 0) {
                    // Stores the user under register type "GO" before the optional event and
                    // finish.
                    LoginModel.loginUser(this@GoogleLoginActivity, result.data!!, "GO", null, null)
                    //登录成功后需通知
                    if (postLoginEvent) {
                        EventBus.getDefault().post(EmptyEvent())
                    }
                    finish()
                } else handleSignInError(this@GoogleLoginActivity, response.code(), result?.message ?: "login fail[${response.code()}]", token)
            }
        })
    }

    companion object {
        const val DEFAULT_CODE = 0

        @JvmStatic
        fun handleSignInError(activity: GoogleLoginActivity, errorCode: Int, errorMsg: String, token: String?) {
            // Error 1105 with a non-empty token shows a confirm dialog instead of closing, and
            // GuestLostConfirmListener receives the token for the confirm action. An empty token,
            // as passed for non-API failures, always takes the toast path.
            if (errorCode == 1105 && !TextUtils.isEmpty(token)) {
                val thisAccount = activity.getString(R.string.this_s_account_has_been, activity.getString(R.string._google))
                var desc = thisAccount.replace("(", "").replace(")", "")
                val str = SpannableStringBuilder(desc)
                // bold the text that was inside the removed brackets
                str.setSpan(StyleSpan(BOLD), thisAccount.indexOf("("), thisAccount.indexOf(")") - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                ConfirmDialog.Launcher
                        .show(activity,
                                activity.getString(R.string.notice),
                                str,
                                activity.getString(R.string.cancel),
                                activity.getString(R.string._login),
                                true,
                                GuestLostConfirmListener(activity, token!!),
                                true,
                                Gravity.CENTER)
                // Records an impression of the guest_lost_confirm page rather than a login_fail
                // event, and the activity stays open behind the dialog.
                val event = TrackEvent("impr")
                event.putString("page_name", "guest_lost_confirm")
                event.putString("campaign", "register")
                event.track()
            } else {
                // All other errors show the message, track login_fail with the given code, and
                // close the activity.
                AppUtils.showToast(activity, errorMsg)
                val event = TrackEvent("login")
                event.putString("action", "login_fail")
                event.putString("register_type", "GO")
                event.putInt(errorCode, "error_code")
                event.putString("msg", errorMsg)
                event.track()
                activity.finish()
            }
        }
    }
}
