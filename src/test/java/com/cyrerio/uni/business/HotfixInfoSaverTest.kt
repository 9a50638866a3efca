/*
 * Starts MainActivity against the stub backend with two published hotfix versions. It then checks
 * that the JSON saved under "unity_hotfix_info" in MMKV names the last version as current and
 * keeps the full list. The save happens asynchronously, so the test polls MMKV for up to ten
 * seconds and idles the main looper between tries.
 */
package com.cyrerio.uni.business

import android.os.Looper
import app.bud.util.JsonUtil
import com.cyrerio.unity.update.UpdateInfo
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.backend.AccountSettingsArea
import stub.backend.StubBackend

/** The main screen's start asks for the full resource update and keeps what the backend published. */
@RunWith(RobolectricTestRunner::class)
class HotfixInfoSaverTest {

    @Before
    fun startBackend() {
        StubBackend.start()
    }

    @After
    fun stopBackend() {
        StubBackend.stop()
    }

    @Test
    fun theMainScreenKeepsThePublishedResourceUpdate() {
        StubBackend.area(AccountSettingsArea::class.java).hotfixVersions.addAll(listOf("9.0.1", "9.0.2"))
        // Removing the key first makes the poll below wait for this run's save, not one left by an
        // earlier test.
        MMKV.defaultMMKV().remove("unity_hotfix_info")

        Robolectric.buildActivity(MainActivity::class.java).setup()
        // A deadline of 10 000 ms with 10 ms sleeps allows about a thousand tries before the loop
        // gives up.
        val deadline = System.currentTimeMillis() + 10_000
        while (MMKV.defaultMMKV().getString("unity_hotfix_info", null) == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        val saved = JsonUtil.fromJson(UpdateInfo::class.java, MMKV.defaultMMKV().getString("unity_hotfix_info", null))
        // The current version must be the last entry of the published list: of 9.0.1 and 9.0.2,
        // that is 9.0.2.
        assertEquals("9.0.2", saved.hotfix_ver)
        assertEquals(listOf("9.0.1", "9.0.2"), saved.ver_list)
    }
}
