/*
 * Keeps the signed-in user's session in one process-wide object backed by the MMKV store
 * "user_info", so the session survives a process restart. When the object is created, it restores
 * the current user, the last logged-in user and the last login method from that store. loginUser
 * is the success path: it saves the user through saveUserInfo, records analytics, opens the main
 * screen, may connect instant messaging, and remembers how the user signed in. logout2 clears the
 * current user from memory and from the store, signs out of the providers, and restarts at the
 * splash screen in a fresh task.
 */
package com.cyrerio.uni.business.login

import analytics.GAModel
import analytics.TrackEvent
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.text.TextUtils
import com.blankj.utilcode.util.ActivityUtils
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.tencent.mmkv.MMKV
import com.cyrerio.UniApp
import com.cyrerio.core.platform.BaseBean
import com.cyrerio.uni.business.MainActivity
import com.cyrerio.uni.business.SplashActivity
import com.cyrerio.uni.business.login.entity.UserInfo
import app.config3.AsrConfigHolder
import config.BuildInfo
import app.im.chat.RongConnectCallback
import io.rong.imkit.RongIM
import io.rong.imkit.userinfo.RongUserInfoManager
import logging.AppLogger
import app.party3.PartyManager
import party.PartyState
import app.flow2.PartySdkInit
import app.bud.util.JsonUtil
import app.bud.util.KvUtil
import app.bud.util.ProcessUtil
import app.bud.util.UrlConstants
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object LoginModel {
    /**
     * Every key this object persists lives in this one instance, and restoreLoginState reads the
     * same keys that saveUserInfo and loginUser write.
     */
    val userStore: MMKV = MMKV.mmkvWithID("user_info")
    /**
     * Never null: init sets an empty UserInfo before restoring, and logout2 swaps in a new empty
     * one, so callers test login state through isLoggedIn instead of a null check.
     */
    var userInfo:UserInfo
    /**
     * logout2 leaves this in place, because it only resets userInfo.
     */
    var lastLoginUserInfo: UserInfo

    /** The signed-in user's id and region, read by many screens under these short names. */
    val uid: String get() = userInfo.uid ?: ""
    val region: String get() = userInfo.region

    //----最后登录的方式----
    var lastLoginType: String? = ""//登录方式
    /**
     * Holds a value only after a "PH" login; any other login type stores an empty string here and
     * in lastLoginZone.
     */
    var lastLoginPhoneNum: String? = ""
    var lastLoginZone: String? = ""

    var pendingAvatarSign: String = ""
    var pendingRegisterType: String = ""
    var pendingPhoneNum: String = ""

    var pendingZone: String = ""

    /** The verification type page's choice, staged apart from the user info. */
    var pendingUserInfo: UserInfo? = null

    /**
     * Looks in memory first, then in the store, and creates a sign only when both are empty. A new
     * sign is the current time in milliseconds and is persisted, so later calls and later
     * processes get the same value.
     */
    fun getAvatarSign(): String {
        if (avatarSign.isEmpty()) {
            avatarSign =userStore.getString("user_avatar_sign", "")!!
            if (avatarSign.isEmpty()) {
                avatarSign = System.currentTimeMillis().toString()
                userStore.putString("user_avatar_sign", avatarSign)
            }
        }
        return avatarSign
    }
    /**
     * Empty means getAvatarSign has not loaded the sign yet.
     */
    internal var avatarSign: String = ""

    /**
     * Both fields need a default before restoreLoginState runs, because it replaces each one only
     * when non-empty JSON is stored for it.
     */
    init {
        userInfo  = UserInfo()
        lastLoginUserInfo=UserInfo()
        restoreLoginState()

    }
    /**
     * 恢复登录状态（进程重启后调用）
     */
    fun restoreLoginState() {
        //恢复user_info  uid,token
        if (userStore.containsKey("user_info")) {
            val json = userStore.getString("user_info", "")
            if (!TextUtils.isEmpty(json)) {
                // After parsing, new_badges is emptied and verif.new is set to 0, so these values
                // are never taken back from the store.
                userInfo = JsonUtil.fromJson(UserInfo::class.java, json)
                userInfo.new_badges=emptyList()
                userInfo.verif.new=0
            }
        }
        //恢复last_login_user_info
        if (userStore.containsKey("last_login_user_info")) {
            val json = userStore.getString("last_login_user_info", "")
            if (!TextUtils.isEmpty(json)) {
                lastLoginUserInfo = JsonUtil.fromJson(UserInfo::class.java, json)
                lastLoginUserInfo.new_badges=emptyList()
                lastLoginUserInfo.verif.new=0
            }
        }
        // A missing key keeps the empty-string default, while a stored value replaces it.
        if (userStore.containsKey("last_login_type")) {
            lastLoginType=userStore.getString("last_login_type", "")
        }
        if (userStore.containsKey("last_login_phone_num")) {
            lastLoginPhoneNum=userStore.getString("last_login_phone_num", "")
        }
        if (userStore.containsKey("last_login_zone")) {
            lastLoginZone=userStore.getString("last_login_zone", "")
        }
    }

    /**
     * 是否已登录（内存中有 token 和 uid）
     */
    @JvmStatic
    fun isLoggedIn(): Boolean {
        // Both token and uid must be non-empty, so the empty UserInfo that logout2 installs counts
        // as logged out.
        return !TextUtils.isEmpty(userInfo.token) &&!TextUtils.isEmpty(userInfo.uid)
    }


    /**
     * 是否为当前用户
     */
    fun isCurrentUser(uid:String):Boolean{
        return TextUtils.equals(uid,userInfo?.uid)
    }
    /**
     * Searches bud_list in order for a matching id and returns false when the list is empty.
     */
    fun hasBud(uid:String):Boolean{
        userInfo.bud_list.forEach {
            if(uid==it.id){
                return true
            }
        }
        return false
    }

    /**
     * Carries a single page_route string, which is empty by default.
     */
    data class PageRouteResult(
        var page_route: String = ""
    ) : BaseBean

    /**
     * 保存用户信息并连接 IM
     */
    fun loginUser(context: Context, userInfo: UserInfo, registerType:String, loginZone: String?, phoneNum: String?) {


        KvUtil.putString2("registerType", registerType)
        // Saving comes before everything else, so the analytics login, the SDK setup and the IM
        // user info below all read the new user from this object.
        saveUserInfo(userInfo)

        //----登录成功，将user信息设置到analytics----
        GAModel.ssInstance.login(userInfo?.uid)

        //----初始化sdk----
        PartySdkInit.initialize(context)

        //----登录成功埋点----
        val event = TrackEvent("login")
        event.putString("register_type", registerType)
        event.putString("action", "login_success")
        event.putBoolean("is_vpn", com.blankj.utilcode.util.NetworkUtils.isUsingVPN())
        // is_proxy is true only when the active network's link properties carry an HTTP proxy.
        // With no link properties or no proxy, it is false.
        val cmgr = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val proxy = cmgr.getLinkProperties(cmgr.activeNetwork)
            ?.httpProxy
        event.putBoolean("is_proxy", proxy != null)
        event.putBoolean("is_register", false)

        //----跳转主页----
        context.startActivity(Intent(context, MainActivity::class.java))
        // The login event is fully filled before MainActivity starts and is tracked afterwards.
        event.track()

        //----是否是新用户----
        if (userInfo.user_type == 1) {
            context?.apply {
                //埋点
                val event = TrackEvent.create("register", "register_type", registerType, "action", "register_success")
                // Reads this object's userInfo, which saveUserInfo has already replaced; the !!
                // throws if its uid is null.
                event.putString("account_id", this@LoginModel.userInfo.uid!!)
                event.track()
                //af
                val eventValues = HashMap<String, Any>()
                eventValues["uuid"] = BuildInfo.uuid ?: ""
                eventValues["register_type"] = registerType
                eventValues["ta_distinct_id"] = GAModel.ssInstance.distinctId
                eventValues["af_customer_user_id"] =GAModel.ssInstance.distinctId
                com.appsflyer.AppsFlyerLib.getInstance().logEvent(context, "af_complete_registration", eventValues)
            }
            val application:Application= UniApp.Companion.getApplication()
            if (ProcessUtil.isCurrentProcess(application)) {
                GlobalScope.launch { requestFirstJump() }
            }
        }
        // 连接融云
        var needLoadRongConfig = KvUtil.getBoolean("has_connect_rong",false)
        if(!needLoadRongConfig){
            AsrConfigHolder.loadAsrConfig()
            needLoadRongConfig = AsrConfigHolder.asrConfig.uniRongConfigDisableLazyLoad
        }
        if (needLoadRongConfig) {
            userInfo.rongcloud_token?.let { rongToken ->
                AppLogger.log(AppLogger.instance, "IMModel", "login... ")
                val event = TrackEvent("im_message")
                event.putString("action", "connect")
                event.track()
                RongIM.connect(rongToken, RongConnectCallback())
            }
        }
        // 设置融云当前用户信息
        val userInfoObject = io.rong.imlib.model.UserInfo(this.userInfo?.uid, this.userInfo.nickname, Uri.parse(UrlConstants.avatarBaseUrl + this.userInfo.uid + ".png"))
        userInfoObject.extra = JsonUtil.toJson(this.userInfo)
        RongUserInfoManager.getInstance().setCurrentUserInfo(userInfoObject)
        //----更新最后的登录方式----
        lastLoginType=registerType
        // Only a "PH" login keeps its zone and number; every other type stores empty strings, so
        // earlier phone data is overwritten.
        if(registerType=="PH"){
            lastLoginZone=loginZone
            lastLoginPhoneNum=phoneNum
        }else{
            lastLoginZone=""
            lastLoginPhoneNum=""
        }
        userStore.putString("last_login_phone_num",lastLoginPhoneNum)
        userStore.putString("last_login_zone",lastLoginZone)
        userStore.putString("last_login_type",registerType)


    }
    /**
     * 登出：清除用户数据，跳回启动页
     */
    @JvmStatic
    fun logout2() {
        // Returns without clearing anything when no user is logged in or no activity is on top.
        if (!isLoggedIn()) return
        val activity = ActivityUtils.getTopActivity() ?: return
        // 清除 analytics 用户信息
        GAModel.ssInstance.logout()
        // 清除内存
        userInfo = UserInfo( )
        // 清除持久化
        userStore.remove("user_info")
        //退出im
        AppLogger.log(AppLogger.instance, "IMModel", "logout... ")
        RongIM.getInstance().logout()
        //退出gg
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken("YOUR_GOOGLE_WEB_CLIENT_ID")
            .requestEmail()
            .build()
        GoogleSignIn.getClient(UniApp.Companion.getApplication(), gso).signOut()
        PartyState.instance.update(emptyMap())
        PartyManager.getInstance().clearCachedChannel()
        //退出fb
        try {
            // Any exception from the Facebook logout is swallowed, so the splash redirect below
            // still runs.
            LoginManager.getInstance().logOut()
        }catch (e:Exception){
        }
        // 跳回启动页
        val intent = Intent(activity, SplashActivity::class.java)
        // NEW_TASK together with CLEAR_TASK drops the whole back stack, so the signed-in screens
        // cannot be reached with Back.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        activity.startActivity(intent)
    }

    /**
     * Afterwards both fields point to the same object, so a change made through one shows in the
     * other until either is reassigned. Both JSON copies are written from that object.
     */
    fun saveUserInfo(userInfo: UserInfo){
        this.userInfo=userInfo
        userStore.putString("user_info", JsonUtil.toJson(userInfo))
        lastLoginUserInfo=userInfo
        userStore.putString("last_login_user_info", JsonUtil.toJson(this.userInfo))
    }


}
