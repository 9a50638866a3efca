package com.cyrerio.unity.update

import com.cyrerio.uni.business.MainActivity
import com.cyrerio.uni.business.login.LoginTestSupport.signInAsGuest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import pay.hasNoRunningRequest
import pay.waitFor
import stub.backend.AccountSettingsArea
import stub.backend.StubBackend

/**
 * The resource update screen, on the update model of the main screen: its retry asks the backend for
 * newer resources, and a retry that cannot reach the backend shows the fail prompt (the main screen hands
 * the model's errors to NetErrorHandler, whose update-failed event the screen subscribes to).
 */
@RunWith(RobolectricTestRunner::class)
class UpdateActivityTest {

    private var main: ActivityController<MainActivity>? = null
    private var update: ActivityController<UpdateActivity>? = null

    @Before
    fun setUp() {
        StubBackend.start()
    }

    @After
    fun tearDown() {
        update?.pause()?.stop()?.destroy()
        main?.pause()?.stop()?.destroy()
        MainActivity.updateViewModel = null
        StubBackend.stop()
        System.clearProperty(StubBackend.BASE_URL_PROPERTY)
    }

    @Test
    fun theRetryFetchesTheNewerVersionsAndAnUnreachableBackendShowsTheFailPrompt() {
        signInAsGuest()
        StubBackend.area(AccountSettingsArea::class.java).hotfixVersions.add("2.0.1")
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val model = MainActivity.updateViewModel!!
        waitFor { model.fullUpdateInfo.value != null && model.hasNoRunningRequest() }
        val screen = Robolectric.buildActivity(UpdateActivity::class.java).setup().also { update = it }.get()
        assertFalse(screen.binding.updateFailDialog.isShown)

        screen.binding.retryBtn.performClick()
        waitFor { model.updateInfo.value != null }
        assertEquals("2.0.1", model.updateInfo.value!!.hotfix_ver)
        assertFalse(screen.binding.updateFailDialog.isShown)

        // The backend goes away; requests go on to a local port where nothing listens.
        StubBackend.stop()
        System.setProperty(StubBackend.BASE_URL_PROPERTY, "http://127.0.0.1:9/")
        screen.binding.retryBtn.performClick()
        waitFor { screen.binding.updateFailDialog.isShown }
    }
}
