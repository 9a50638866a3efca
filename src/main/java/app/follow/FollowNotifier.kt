/*
 * Decides whether to queue an in-app follow popup for a viewed user, throttled by per-source
 * records in MMKV that count only within 24 hours. maybeShowGuide reads records through
 * loadNotifications and countStatus and hands approved cases to pushFollowGuide. pushFollowGuide
 * stamps a FollowExtra with the current NTP second. updateStatus is the only writer here; it keys
 * records by the extra's id, which loadNotifications also treats as the record's time. Keys
 * combine the logged-in uid and the source number.
 */
package app.follow

import android.os.Handler
import android.os.Looper
import app.bud.util.JsonUtil
import app.config3.RemoteConfigStore
import app.core.NtpClock
import app.network.support.ApiClient
import com.blankj.utilcode.util.ActivityUtils
import com.tencent.mmkv.MMKV
import com.cyrerio.UniApp
import com.cyrerio.compat.BaseActivity
import com.cyrerio.uni.R
import com.cyrerio.uni.business.home.utils.ShowInfo
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.notification.inapp.bean.InAppMessageJobBean
import com.cyrerio.uni.notification.inapp.handsup.InAppPopupHandler

object FollowNotifier {

    var initialized = false

    /**
     * Source 6 and the guarded sources check each other: a user reminded from one group within 24
     * hours is skipped by the other.
     */
    val followTypesCounted: List<Int> = listOf(6)

    private val followTypesGuarded: List<Int> = listOf(3, 5, 4, 0, 1)

    private val mmkvLazy = lazy { MMKV.defaultMMKV() }
    val apiLazy = lazy { ApiClient.create(FollowApi::class.java) }
    val mainHandler = Handler(Looper.getMainLooper())

    val shownCountByUid = mutableMapOf<String, Int>()
    /**
     * True when any listed source has a record from the last 24 hours that targets this uid.
     */
    fun hasRecentNotify(uid: String, types: List<Int>): Boolean {
        val count = types.sumOf { from -> loadNotifications(from, uid).size }
        return count > 0
    }

    fun updateStatus(extra: FollowExtra, status: Int) {
        val mmkv = mmkvLazy.value
        val from = extra.from
        // Loading drops records older than 24 hours, so this write also removes them from storage.
        val existingList = loadNotifications(from).toMutableList()
        val id = extra.id
        val existingShowInfo = existingList.firstOrNull { it.id == id }
        if (existingShowInfo != null) {
            existingShowInfo.status = status
        } else {
            // A new record gets the extra's id as its time and an empty target when the uid is
            // null.
            existingList += ShowInfo(id, extra.info.uid ?: "", from)
        }
        mmkv.putString(notifyKey(from), JsonUtil.toJson(existingList))
    }

    fun countStatus(from: Int): Pair<Int, Int> {
        val followList = loadNotifications(from)
        // First counts all records in the last 24 hours, second those with status 0.
        return followList.size to followList.count { it.status == 0 }
    }

    /**
     * 加载24H内的Notify
     */
    private fun loadNotifications(from: Int, uid: String? = null): List<ShowInfo> {
        val mmkv = mmkvLazy.value
        // A missing key reads as an empty string and yields an empty list without parsing.
        val data = mmkv.getString(notifyKey(from), "")!!
        if (data.isEmpty()) {
            return emptyList()
        }
        // Age is now minus id in seconds: id 1000 stays until the clock reads 87399 and is dropped
        // at 87400. A null uid keeps every target.
        return JsonUtil.parseList(ShowInfo::class.java, data)
            .filter { NtpClock.currentSeconds - it.id < 86400L } // <24H
            .filter { uid == null || uid == it.target_user }
    }

    private fun pushFollowGuide(info: UserInfo, from: Int, delaySecond: Int) {
        if (info.followed) {
            return
        }
        val bean = InAppMessageJobBean()
        bean.type = "in_app_follow"
        bean.pic = info.uid ?: ""
        bean.portrait = info.portrait
        bean.pic_key = info.avatar ?: ""
        bean.act_title = info.nickname ?: ""
        bean.act_content = UniApp.context.getString(R.string.how_about_following_me)
        bean.impress_seconds = delaySecond.toString()
        bean.what = FollowExtra(info, NtpClock.currentSeconds, from)
        InAppPopupHandler.enqueue(bean)
    }

    /**
     * 仅对已记录的uid累加展示次数
     */
    fun recordShown(info: UserInfo?) {
        if (info == null) return
        val uid = info.uid ?: return
        if (uid !in shownCountByUid) {
            return
        }
        shownCountByUid[uid] = (shownCountByUid[uid] ?: 0) + 1
    }

    fun maybeShowGuide(info: UserInfo?, from: Int) {
        if (info == null) return
        if (LoginModel.isCurrentUser(info.uid ?: "") || info.followed) {
            return
        }

        var delaySecond = 5
        // 游戏详情如果已超过触发周期或者点了不关注超过一天上限，不触发
        if (from == 1 || from == 4) {
            // With the defaults, five records in 24 hours or three with status 0 stop the popup;
            // wait_second replaces the 5-second wait.
            val triggerTimes = countStatus(from)
            // 免打扰配置
            val config = RemoteConfigStore.getInt("guide_follow_game_detail.trigger_times", 5)
            val unFollowTimes = RemoteConfigStore.getInt("guide_follow_game_detail.un_follow_times", 3)
            delaySecond = RemoteConfigStore.getInt("guide_follow_game_detail.wait_second", 5)
            if (triggerTimes.first >= config || triggerTimes.second >= unFollowTimes) {
                return
            }
        } else if (from == 6) {
            // Source 6 allows at most three records per 24 hours and one per target uid.
            val loadNotifications = loadNotifications(from)
            if (loadNotifications.size >= 3) {
                return
            }
            val find: ShowInfo? = loadNotifications.firstOrNull { it.target_user == info.uid }
            if (find != null) {
                return
            }
        }
        val counterTypes = followTypesCounted
        val guardedTypes = followTypesGuarded
        // 24H内已对该用户提醒过则不触发
        if (from == 6 && hasRecentNotify(info.uid ?: "", guardedTypes)) {
            return
        }
        if (guardedTypes.contains(from) && hasRecentNotify(info.uid ?: "", counterTypes)) {
            return
        }
        // 这些来源延迟3秒后在当前页面触发
        if (listOf(
                3,
                0,
                4,
                1,
            ).contains(from)
        ) {
            // These sources return after posting, before the daily limit below. With no top
            // activity nothing is queued, and a non-BaseActivity falls through to the limit check.
            val currentActivity = ActivityUtils.getTopActivity()
            if (currentActivity == null) {
                return
            }
            if (currentActivity is BaseActivity) {
                val handsUp = currentActivity.mainHandler.value
                handsUp.postDelayed({
                    pushFollowGuide(info, from, delaySecond)
                }, 3000)
                return
            }
        }
        val limitCount = RemoteConfigStore.getInt("guide_follow_global_config.day_limit_times", 5)
        val todayShowCount =
            (counterTypes + guardedTypes).sumOf { countStatus(it).first }
        if (todayShowCount >= limitCount) {
            return
        }
        pushFollowGuide(info, from, delaySecond)
    }

    private fun notifyKey(from: Int): String {
        // For example, uid u1 and source 6 give follow_notify_push_u1_6, so each account keeps
        // separate records.
        return "follow_notify_push_" + LoginModel.userInfo.uid + "_" + from
    }

}
