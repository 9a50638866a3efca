/*
 * Drives RewardWithdrawActivity against the stub pay backend, seeded with 7.0 of income and two
 * PayPal accounts: a1 (number me1111) and a2 (number you2222). withdrawScreen waits until the
 * screen shows an account name and has its amount list adapter. openDialog taps the screen and
 * waits for the selection dialog to list both accounts. One test picks the second account and
 * checks that the withdrawal goes to it. The other deletes a1 on the manage screen and checks that
 * the dialog's list follows the backend.
 */
package reward.withdraw

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.cyrerio.uni.R
import app.dialog.AskDialog
import com.cyrerio.uni.business.reward.RewardManageAccountActivity
import com.cyrerio.uni.business.reward.RewardWithdrawActivity
import com.cyrerio.uni.business.reward.bean.AccountBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pay.payBackend
import pay.waitFor
import stub.backend.PayArea
import stub.backend.StubBackend

/** The withdraw screen's account dialog: the account picked there is the one the money goes to. */
@RunWith(RobolectricTestRunner::class)
class WithdrawAccountSelectTest {

    @After
    fun stop() = StubBackend.stop()

    private fun withdrawScreen(): Pair<PayArea, RewardWithdrawActivity> {
        val backend = payBackend()
        backend.creditIncome(7.0, "bonus")
        // Each account carries its number twice, at top level and inside account_info. The tests
        // expect the screen to label them "PayPal(1111)" for me1111 and "PayPal(2222)" for
        // you2222.
        for ((id, number) in listOf("a1" to "me1111", "a2" to "you2222")) {
            backend.accounts.add(mutableMapOf("account_id" to id, "channel_id" to 1, "channel_name" to "PayPal",
                "account_number" to number, "channel_icon_url" to "", "create_at" to 0L,
                "account_info" to mapOf("name" to "", "account_number" to number)))
        }
        val activity = Robolectric.buildActivity(RewardWithdrawActivity::class.java, Intent()).setup().get()
        // Waiting on both the account name and the amount list's adapter means the screen's loads
        // have been shown before any test taps it.
        waitFor { activity.binding.rewardWithdrawAccountName.text.isNotEmpty() && activity.binding.rewardWithdrawAmountRv.adapter != null }
        return backend to activity
    }

    /** A tap on the screen opens the account dialog, which lists the backend's accounts. */
    private fun openDialog(activity: RewardWithdrawActivity): WithdrawAccountSelectDialog {
        activity.binding.root.performClick()
        waitFor { activity.supportFragmentManager.fragments.any { it is WithdrawAccountSelectDialog && it.view != null } }
        val dialog = activity.supportFragmentManager.fragments.first { it is WithdrawAccountSelectDialog } as WithdrawAccountSelectDialog
        waitFor { dialog.adapter.data.size == 2 }
        return dialog
    }

    @Test
    fun accountPickedInTheDialogReceivesTheWithdrawal() {
        val (backend, activity) = withdrawScreen()
        // Before any pick, the screen shows the first account, a1.
        assertEquals("PayPal(1111)", activity.binding.rewardWithdrawAccountName.text.toString())
        val dialog = openDialog(activity)
        val list = dialog.binding.withdrawAccountRv
        // Robolectric draws no frames, so the list is measured and laid out by hand at 1080 by
        // 1920; only then does it have row views to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val second = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.withdraw_account_name_tv).text.toString() == "PayPal(2222)" }
        second.performClick()
        waitFor { activity.supportFragmentManager.fragments.none { it is WithdrawAccountSelectDialog } }
        assertEquals("PayPal(2222)", activity.binding.rewardWithdrawAccountName.text.toString())

        // The withdrawal agreement is ticked first; without it nothing is sent.
        activity.binding.rewardWithdrawAgreementIcon.performClick()
        activity.binding.rewardWithdrawBtn.performClick()
        waitFor { backend.withdrawals.isNotEmpty() }
        // The withdrawal record names you2222, the account picked in the dialog, not me1111 shown
        // at the start.
        assertEquals("you2222", backend.withdrawals.single()["pay_account_number"])
    }

    @Test
    fun anAccountDeletedOnTheManageScreenLeavesTheDialogsList() {
        val (backend, activity) = withdrawScreen()
        val dialog = openDialog(activity)

        // The dialog's manage button opens the manage screen, where the first account is deleted.
        dialog.binding.manageAccount.performClick()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(RewardManageAccountActivity::class.java.name, started.component!!.className)
        val manage = Robolectric.buildActivity(RewardManageAccountActivity::class.java, started).setup().get()
        waitFor { manage.adapter.data.size == 2 }
        // Deleting asks for confirmation in an AskDialog. Clicking its thirdText goes ahead, after
        // which the backend holds only a2.
        manage.adapter.onDeleteAccount(manage.adapter.data.first { (it as AccountBean).account_id == "a1" } as AccountBean)
        waitFor { manage.supportFragmentManager.fragments.any { it is AskDialog && it.view != null } }
        (manage.supportFragmentManager.fragments.first { it is AskDialog } as AskDialog).dialogAskBinding.thirdText.performClick()
        waitFor { backend.accounts.size == 1 }

        // Back on the dialog, only the account the backend still holds is offered.
        waitFor { dialog.adapter.data.size == 1 }
        assertEquals("a2", (dialog.adapter.data.single() as AccountBean).account_id)
    }
}
