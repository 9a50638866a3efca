/*
 * Signs the user in with Facebook: onCreate either reuses a cached unexpired Facebook access token
 * or clicks the LoginButton to start the Facebook flow, whose result comes back through
 * onActivityResult to the callback manager and the registered LoginCallback.
 * loginWithFacebookToken sends the token and any guest id to LoginApi.loginCall. A successful
 * reply stores the user through LoginModel.loginUser, may post EmptyEvent, and finishes the
 * screen. Failures go to the companion handleLoginError, which either opens a confirm dialog for
 * code 1105 or shows a toast and finishes. QAPM calls bracket the lifecycle callbacks for tracing.
 */
package com.cyrerio.uni.business.login

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.KeyEvent
import analytics.TrackEvent
import com.facebook.AccessToken
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.widget.LoginButton
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import com.cyrerio.compat.BaseActivity
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.network.ApiException
import com.cyrerio.uni.network.IResult
import app.ui.listing.ConfirmDialog
import app.event.EmptyEvent
import app.login.FacebookGuestDialogListener as GuestLostListener
import app.login.FacebookLoginCallback as LoginCallback
import app.network.support.ApiClient
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.ui.AppUtils
import java.util.Date

@QAPMInstrumented
open class FacebookLoginActivity : BaseActivity() {
    /**
     * Receives activity results in onActivityResult and hands them to the callback registered on
     * loginButton; both fields are set in onCreate, before the login flow can return a result.
     */
    lateinit var callbackManager: CallbackManagerImpl
    lateinit var loginButton: LoginButton
    @JvmField
    var loginInProgress = false
    /**
     * Set to the wall-clock time at the end of onCreate.
     */
    var createTimeMillis: Long = 0

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The result goes to the Facebook callback manager first; any exception it throws is
        // dropped, so super.onActivityResult still runs.
        try {
            callbackManager.onActivityResult(requestCode, resultCode, data)
        } catch (e: Exception) {
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        QAPMTraceEngine.startTracing(this::class.java.name)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_facebook)

        loginButton = findViewById(R.id.login_button)
        callbackManager = CallbackManagerImpl()
        // Only the public_profile read permission is requested.
        loginButton.setReadPermissions("public_profile")

        // Callback registration
        loginButton.registerCallback(
            callbackManager, LoginCallback(this@FacebookLoginActivity)
        )

        // 判断授权过期
        val  tokenV2=AccessToken.getCurrentAccessToken()

        // A cached Facebook token that has not yet expired is sent straight to the server;
        // otherwise the login button is clicked in code to open the Facebook sign-in flow, once:
        // a recreated screen gets the result of the flow already open.
        if (tokenV2 != null && !Date().after(tokenV2.expires)) {
            // The cached token is sent together with the guest id held in LoginModel.userInfo.
            loginWithFacebookToken(tokenV2.   token, LoginModel.userInfo.guestid)
        } else if (savedInstanceState == null) {
            loginButton.performClick()
        }
        createTimeMillis = System.currentTimeMillis();


        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, this::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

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

    fun loginWithFacebookToken(fbToken: String?, guestId: String?) {
        // is_guest is true for any non-empty guest id; the same emptiness test below decides
        // whether guestid is sent at all, so the server never gets an empty one.
        TrackEvent("login").putString("action", "third_party_success")
            .putBoolean("is_guest", !TextUtils.isEmpty(guestId))
            .putString("register_type", "FB").track()
        val params: MutableMap<String, Any?> = HashMap()
        params["fb_token"] = fbToken
        // type 2 and an empty app_list are sent with every Facebook login request.
        params["type"] = 2
        params["app_list"] = ArrayList<String>()
        if (!TextUtils.isEmpty(guestId)) {
            params["guestid"] = guestId
        }
        // The loading dialog cannot be cancelled, so it stays up until one of the callbacks below
        // calls dismissDialog.
        showLoading(false).setCancelable(false)
        // The call runs asynchronously; Retrofit on Android delivers onFailure and onResponse on
        // the main thread, which the dialog and finish calls need.
        ApiClient.api.create(LoginApi::class.java).loginCall(params as Map<String, Any>).enqueue(object : Callback<IResult<UserInfo>> {
                override fun onFailure(call: Call<IResult<UserInfo>>, t: Throwable) {
                    loginInProgress = false
                    dismissDialog()
                    // An ApiException keeps its error code and the token, so code 1105 can reach
                    // the confirm dialog; any other failure passes -1 and no token, which always
                    // leads to the toast-and-finish branch.
                    if (t is ApiException) {
                        handleLoginError(
                            this@FacebookLoginActivity,
                            t.errorCode,
                            "login fail[" + t.message + "]",
                            fbToken
                        )
                    } else {
                        handleLoginError(
                            this@FacebookLoginActivity,
                            -1,
                            "login fail[" + t.message + "]",
                            null
                        )
                    }
                }

                override fun onResponse(
                    call: Call<IResult<UserInfo>>,
                    response: Response<IResult<UserInfo>>
                ) {
                    dismissDialog()
                    val result = response.body()
                    // Success needs all three: an HTTP 2xx status, a parsed body and a body code
                    // of 0.
                    if (response.isSuccessful() && result != null && result.code == 0) {
                        val userInfo: UserInfo = result.data
                        LoginModel.loginUser(
                            this@FacebookLoginActivity,
                            userInfo, "FB", null, null
                        )
                        // Subscribers such as BindThirdPlatformActivity finish on this event, so
                        // the screen that opened this one closes too.
                        if (loginInProgress) {
                            EventBus.getDefault().post(EmptyEvent())
                        }
                        finish()
                    } else {
                        // On failure the HTTP status is passed as the code; with no body the
                        // message becomes, for a status of 500, login fail[500].
                        handleLoginError(
                            this@FacebookLoginActivity,
                            response.code(), if (result != null) result.message
                                else ("login fail[" + response.code() + "]"), fbToken
                        )
                    }
                }
            })
    }

    companion object {
        /**
         * Only code 1105 together with a non-empty token opens the confirm dialog and keeps the
         * activity open; every other case shows a toast, tracks the failure and finishes the
         * activity.
         */
        fun handleLoginError(activity: FacebookLoginActivity, code: Int, message: String?, token: String?) {
            if (code == 1105 && !TextUtils.isEmpty(token)) {
                val msg = activity.getString(
                    R.string.this_s_account_has_been,
                    activity.getString(R.string._facebook)
                )
                // The parentheses in the string resource mark the text to bold. They are removed
                // from the shown text, and their positions, shifted for the removed opening
                // parenthesis, set the span.
                val ssb = SpannableStringBuilder(msg.replace("(", "").replace(")", ""))
                // Example: for a message a (b) c, start is 2 and end is 4 - 1 = 3, so in the
                // stripped text a b c the span covers b. Both parentheses must be in the string,
                // else indexOf gives -1 and setSpan throws.
                val start = msg.indexOf("(")
                val end = msg.indexOf(")") - 1
                ssb.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                // The Facebook token is handed to GuestLostListener; this is the only failure path
                // where the activity stays open.
                ConfirmDialog.Launcher.show(
                    activity,
                    activity.getString(R.string.notice),
                    ssb,
                    activity.getString(R.string.cancel),
                    activity.getString(R.string._login),
                    true,
                    GuestLostListener(activity, token),
                    true, Gravity.CENTER
                )
                TrackEvent("impr").putString("page_name", "guest_lost_confirm")
                    .putString("campaign", "register").track()
            } else {
                AppUtils.showToast(activity, message)
                // The tracked error_code and msg are the same values passed in and shown in the
                // toast.
                TrackEvent("login").putString("action", "login_fail")
                    .putString("register_type", "FB")
                    .putInt("error_code", code)
                    .putString("msg", message).track()
                activity.finish()
            }
        }
    }
}
