package com.cyrerio.uni.business.common.ipc

import android.content.ComponentName
import android.content.Intent
import com.cyrerio.UnityLauncher
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The main process's common service, as the Unity scene's process reaches it through its binder. */
@RunWith(RobolectricTestRunner::class)
class MainCommonServiceTest {

    @Test
    fun theEditModeTheSceneSendsBackIsKeptForTheNextScene() {
        val app = RuntimeEnvironment.getApplication()
        val binder = Robolectric.buildService(MainCommonService::class.java).create().get().onBind(Intent())
        MainExplorerClient.connection.onServiceConnected(ComponentName(app, MainCommonService::class.java), binder)
        // What the scene's bridge sends on its way back to the app (UnityLauncher's backToUniApp).
        MainExplorerClient.service!!.setCurrentTab(2)
        assertEquals(2, UnityLauncher.editMode)
    }
}
