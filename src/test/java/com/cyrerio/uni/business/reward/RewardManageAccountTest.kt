/*
 * Checks deleting a withdraw account on the account-management screen against the stub backend.
 * One account is created by posting to the backend's set-withdrawal-account route, then the screen
 * is started with an empty Intent and waited on until its adapter holds that one row. The test
 * calls the row's delete path and waits for the confirmation dialog to have a view. It checks that
 * the backend still holds the account, then confirms, and expects both the list and the backend's
 * accounts to end up empty.
 */
package com.cyrerio.uni.business.reward

import android.content.Intent
import app.dialog.AskDialog
import com.cyrerio.uni.business.reward.bean.AccountBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pay.payBackend
import pay.waitFor
import stub.backend.StubBackend

/** Managing withdraw accounts (opened from the account picker with no extras): delete one. */
@RunWith(RobolectricTestRunner::class)
class RewardManageAccountTest {

    @After
    fun stop() = StubBackend.stop()

    @Test
    fun confirmedDeleteRemovesTheAccountHereAndInTheBackend() {
        val backend = payBackend()
        // account_detail is itself a JSON string inside the body, which is why its quotes are
        // escaped twice.
        backend.handle("POST", "/api/ms/v1/uni/withdrawal/set_withdrawal_account", emptyMap(),
            "{\"channel_id\":1,\"account_detail\":\"{\\\"email\\\":\\\"ann@example.com\\\"}\"}")
        val activity = Robolectric.buildActivity(RewardManageAccountActivity::class.java, Intent()).setup().get()
        waitFor { activity.adapter.data.size == 1 }

        // What the row's delete icon calls; the account goes only once the dialog is confirmed.
        activity.adapter.onDeleteAccount(activity.adapter.data[0] as AccountBean)
        // The dialog appears asynchronously, and its binding is read below only once its view
        // exists.
        waitFor { activity.supportFragmentManager.fragments.any { it is AskDialog && it.view != null } }
        val ask = activity.supportFragmentManager.fragments.first { it is AskDialog } as AskDialog
        // Checked before the confirm click, so a delete that skipped the dialog would fail here.
        assertEquals(1, backend.accounts.size)
        // thirdText is the dialog button that acts as confirm in this test.
        ask.dialogAskBinding.thirdText.performClick()
        waitFor { activity.adapter.data.isEmpty() }
        assertTrue(backend.accounts.isEmpty())
    }
}
