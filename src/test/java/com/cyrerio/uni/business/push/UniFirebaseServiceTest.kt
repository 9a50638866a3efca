/*
 * Feeds UniFirebaseService's callbacks directly and checks what follows: a new token ends up in
 * the stub backend's pushTokens, and each push data bundle yields one notification whose tap
 * intent is inspected. tappedNotification runs a fresh service over a RemoteMessage and returns
 * the intent inside the only posted notification's PendingIntent. The route test then launches
 * MainActivity with that intent and collects started activities until FeedBackActivity appears.
 * StubBackend runs per test, and any MainActivity launched is destroyed in tearDown.
 */
package com.cyrerio.uni.business.push

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.cyrerio.uni.business.MainActivity
import com.cyrerio.uni.business.feedback.FeedBackActivity
import com.cyrerio.uni.business.home.GameDetailActivity
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginTestSupport.signInAsGuest
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import pay.waitFor
import stub.backend.LoginArea
import stub.backend.StubBackend

/**
 * Firebase push: a token renewed while the app runs is reported to the backend by the main screen; a
 * world push shows a notification opening the world; a route push opens the main screen, which opens the route.
 */
@RunWith(RobolectricTestRunner::class)
class UniFirebaseServiceTest {

    /**
     * Set only by the tests that launch the main screen; tearDown skips it when null.
     */
    private var main: ActivityController<MainActivity>? = null

    @Before
    fun setUp() {
        StubBackend.start()
    }

    @After
    fun tearDown() {
        main?.pause()?.stop()?.destroy()
        StubBackend.stop()
    }

    private fun tappedNotification(data: Bundle): Intent {
        Robolectric.buildService(UniFirebaseService::class.java).create().get().onMessageReceived(RemoteMessage(data))
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() requires exactly one posted notification; savedIntent is the intent its
        // PendingIntent would send on a tap.
        return shadowOf(shadowOf(manager).allNotifications.single().contentIntent).savedIntent
    }

    @Test
    fun aRenewedTokenIsReportedToTheBackend() {
        // The returned user's uid is the key the token is stored under in the backend.
        val user = signInAsGuest()
        // The main screen runs before the token arrives, because reporting the token goes through
        // it.
        main = Robolectric.buildActivity(MainActivity::class.java).setup()

        Robolectric.buildService(UniFirebaseService::class.java).create().get().onNewToken("fcm-token-1")

        // Polled because the report reaches the backend asynchronously.
        waitFor { StubBackend.area(LoginArea::class.java).pushTokens[user.uid] == "fcm-token-1" }
    }

    @Test
    fun aWorldPushShowsANotificationOpeningTheWorld() {
        signInAsGuest()
        val opens = tappedNotification(Bundle().apply {
            putString("google.message_id", "m1")
            putString("gcm.notification.title", "New world")
            putString("gcm.notification.body", "Come and play")
            // Type "1" with an id is expected to open GameDetailActivity carrying a BudEntity with
            // that id.
            putString("type", "1")
            putString("id", "bud-7")
        })

        assertEquals(GameDetailActivity::class.java.name, opens.component!!.className)
        // getSerializableExtra(String) is deprecated on newer API levels, so the warning is
        // suppressed.
        @Suppress("DEPRECATION")
        assertEquals("bud-7", (opens.getSerializableExtra("data") as BudEntity).id)
    }

    @Test
    fun aRoutePushOpensTheMainScreenAndThenItsRoute() {
        signInAsGuest()
        val opens = tappedNotification(Bundle().apply {
            putString("google.message_id", "m2")
            putString("gcm.notification.title", "Tell us")
            putString("gcm.notification.body", "How do you like it?")
            // Type "3" with a route is expected to open MainActivity first, which then opens the
            // route.
            putString("type", "3")
            putString("route", "/feedback")
        })
        assertEquals(MainActivity::class.java.name, opens.component!!.className)

        // Launches the main screen with the notification's intent, as a tap would.
        main = Robolectric.buildActivity(MainActivity::class.java, opens).setup()

        val app = shadowOf(RuntimeEnvironment.getApplication())
        val started = mutableListOf<String?>()
        waitFor {
            // Each nextStartedActivity call consumes its entry, so all names are drained into
            // started and kept across polls. FeedBackActivity can then be found even when other
            // starts come before it.
            generateSequence { app.nextStartedActivity }.mapTo(started) { it.component?.className }
            FeedBackActivity::class.java.name in started
        }
    }
}
