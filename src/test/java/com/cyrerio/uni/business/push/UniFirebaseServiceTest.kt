package com.cyrerio.uni.business.push

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.cyrerio.uni.business.home.GameDetailActivity
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginTestSupport.signInAsGuest
import com.google.firebase.messaging.RemoteMessage
import io.rong.push.PushManager
import io.rong.push.PushType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.backend.StubBackend

/** Firebase push: a new token goes to the push library; a world push shows a notification opening the world. */
@RunWith(RobolectricTestRunner::class)
class UniFirebaseServiceTest {

    @Before
    fun setUp() {
        StubBackend.start()
    }

    @After
    fun tearDown() {
        StubBackend.stop()
    }

    @Test
    fun theNewTokenReachesThePushLibraryAndAWorldPushOpensTheWorld() {
        signInAsGuest()
        val service = Robolectric.buildService(UniFirebaseService::class.java).create().get()

        service.onNewToken("fcm-token-1")
        assertEquals("fcm-token-1", PushManager.getInstance().getToken(PushType.GOOGLE_FCM))

        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("google.message_id", "m1")
            putString("gcm.notification.title", "New world")
            putString("gcm.notification.body", "Come and play")
            putString("type", "1")
            putString("id", "bud-7")
        }))

        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val shown = shadowOf(manager).allNotifications.single()
        assertEquals("New world", shadowOf(shown).contentTitle)
        val opens = shadowOf(shown.contentIntent).savedIntent
        assertEquals(GameDetailActivity::class.java.name, opens.component!!.className)
        @Suppress("DEPRECATION")
        assertEquals("bud-7", (opens.getSerializableExtra("data") as BudEntity).id)
    }
}
