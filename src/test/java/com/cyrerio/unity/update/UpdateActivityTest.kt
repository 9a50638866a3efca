package com.cyrerio.unity.update

import android.os.Looper
import com.cyrerio.uni.business.MainActivity
import com.cyrerio.uni.business.login.LoginTestSupport.signInAsGuest
import com.cyrerio.uni.business.login.LoginTestSupport.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.backend.AccountSettingsArea
import stub.backend.StubBackend
import update.UpdateViewModel

/** The resource update screen: a failed start shows the fail prompt, whose retry asks the backend for newer resources. */
@RunWith(RobolectricTestRunner::class)
class UpdateActivityTest {

    @Before
    fun setUp() {
        StubBackend.start()
    }

    @After
    fun tearDown() {
        MainActivity.updateViewModel = null
        StubBackend.stop()
    }

    @Test
    fun afterAFailedStartTheRetryFetchesTheNewerResourceVersions() {
        signInAsGuest()
        StubBackend.area(AccountSettingsArea::class.java).hotfixVersions.add("2.0.1")
        // MainActivity shares its update model with this screen.
        val model = UpdateViewModel()
        MainActivity.updateViewModel = model
        val update = Robolectric.buildActivity(UpdateActivity::class.java).setup().get()

        model.initStatus.value = InitStatus(false, IllegalStateException("no space left"))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(update.binding.updateFailDialog.isShown)

        update.binding.retryBtn.performClick()
        waitFor("the newer versions") { model.updateInfo.value != null }
        assertEquals("2.0.1", model.updateInfo.value!!.hotfix_ver)
        assertEquals(listOf("2.0.1"), model.updateInfo.value!!.ver_list)
    }
}
