package com.cyrerio.uni

import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import io.rong.push.PushType
import io.rong.push.notification.PushNotificationMessage
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A tapped push opens the chat list only when it came through FCM to a signed-in user. */
@RunWith(RobolectricTestRunner::class)
class PushClickRulesTest {

    @After
    fun signOut() {
        LoginModel.userInfo = UserInfo()
    }

    /** Taps the push as the push service hands it over; what it opened, if anything. */
    private fun tap(type: PushType): android.content.Intent? {
        val app = RuntimeEnvironment.getApplication()
        while (shadowOf(app).nextStartedActivity != null) Unit
        // The tap is always taken as handled, so the push SDK's own handling never runs.
        assertTrue(CustomPushMessageReceiver().onNotificationMessageClicked(app, type, PushNotificationMessage()))
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun aTapWhileSignedOutOpensNothing() {
        LoginModel.userInfo = UserInfo()
        assertNull(tap(PushType.GOOGLE_FCM))
    }

    @Test
    fun aTapOnAnotherVendorsPushOpensNothing() {
        LoginModel.saveUserInfo(UserInfo(uid = "me", token = "t", nickname = "Me"))
        assertNull(tap(PushType.HUAWEI))
    }
}
