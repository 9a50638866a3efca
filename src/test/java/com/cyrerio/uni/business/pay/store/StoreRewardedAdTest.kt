package com.cyrerio.uni.business.pay.store

import analytics.AnalyticsManager
import android.widget.TextView
import app.rewards.RewardDialogFragment
import app.rewards.RewardedAdHelper
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.gson.JsonObject
import org.junit.After
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pay.payBackend
import pay.waitFor
import router.buildUri
import stub.backend.LoginArea
import stub.backend.PayArea
import stub.backend.StubBackend

/**
 * The store's "watch an ad" button: with an ad filled (only this test's own call makes the ad
 * stand-in fill) and watched (only this test's own call tells the backend so), the coins it earns
 * are shown in the reward dialog and added to the balance.
 */
@RunWith(RobolectricTestRunner::class)
class StoreRewardedAdTest {
    private lateinit var backend: PayArea
    private val adActions = mutableListOf<String>()
    private val tracker = object : AnalyticsManager.TrackListener {
        override fun onTrack(eventName: String, properties: JSONObject, logTime: Long) {
            if (eventName == "rewarded_video") adActions += properties.optString("action")
        }
    }

    @Before
    fun signIn() {
        AnalyticsManager.listeners.add(tracker)
        backend = payBackend()
        val login = StubBackend.area(LoginArea::class.java)
        login.users["u1"] = JsonObject().apply { addProperty("uid", "u1"); addProperty("nickname", "Ann") }
        login.current = "u1"
        LoginModel.userInfo = UserInfo(uid = "u1", token = "t-u1", nickname = "Ann")
    }

    @After
    fun stop() {
        AnalyticsManager.listeners.remove(tracker)
        StubBackend.stop()
        LoginModel.userInfo = UserInfo()
    }

    @Test
    fun aWatchedRewardedAdAddsItsCoins() {
        backend.balance = 50
        RewardedAd.fill("coins", 30)
        buildUri("/pay/store").navigate(null, null)
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val store = Robolectric.buildActivity(UniStoreActivity::class.java, started).setup().get()
        // The store's own loads have delivered and its preloaded ad is ready.
        waitFor { store.binding.titleText.text.toString() == "50" && RewardedAdHelper.rewardedState.value == true }

        backend.adWatched(30)
        store.binding.actionText.performClick()
        waitFor { store.supportFragmentManager.fragments.any { it is RewardDialogFragment && it.view != null } }
        val dialog = store.supportFragmentManager.fragments.first { it is RewardDialogFragment } as RewardDialogFragment
        assertEquals("+30", dialog.requireView().findViewById<TextView>(R.id.coin_tv).text.toString())
        // The earned reward is reported as the ad's completion.
        assertTrue(adActions.toString(), "ad_complete" in adActions)
        waitFor { store.binding.titleText.text.toString() == "80" }
        assertEquals(80L, backend.balance)
        assertEquals(1, backend.awardedAds.size)
        // The next ad is loaded for the button again.
        waitFor { RewardedAdHelper.rewardedState.value == true }
    }
}
