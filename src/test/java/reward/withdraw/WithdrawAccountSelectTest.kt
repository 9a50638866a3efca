package reward.withdraw

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.cyrerio.uni.R
import com.cyrerio.uni.business.reward.RewardWithdrawActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pay.payBackend
import pay.waitFor
import stub.backend.StubBackend

/** The withdraw screen's account dialog: the account picked there is the one the money goes to. */
@RunWith(RobolectricTestRunner::class)
class WithdrawAccountSelectTest {

    @After
    fun stop() = StubBackend.stop()

    @Test
    fun accountPickedInTheDialogReceivesTheWithdrawal() {
        val backend = payBackend()
        backend.creditIncome(7.0, "bonus")
        for ((id, number) in listOf("a1" to "me1111", "a2" to "you2222")) {
            backend.accounts.add(mutableMapOf("account_id" to id, "channel_id" to 1, "channel_name" to "PayPal",
                "account_number" to number, "channel_icon_url" to "", "create_at" to 0L,
                "account_info" to mapOf("name" to "", "account_number" to number)))
        }
        val activity = Robolectric.buildActivity(RewardWithdrawActivity::class.java, Intent()).setup().get()
        waitFor { activity.binding.rewardWithdrawAccountName.text.isNotEmpty() && activity.binding.rewardWithdrawAmountRv.adapter != null }
        assertEquals("PayPal(1111)", activity.binding.rewardWithdrawAccountName.text.toString())

        // A tap on the screen opens the account dialog, which lists the backend's accounts.
        activity.binding.root.performClick()
        waitFor { activity.supportFragmentManager.fragments.any { it is WithdrawAccountSelectDialog && it.view != null } }
        val dialog = activity.supportFragmentManager.fragments.first { it is WithdrawAccountSelectDialog } as WithdrawAccountSelectDialog
        waitFor { dialog.adapter.data.size == 2 }
        val list = dialog.binding.withdrawAccountRv
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val second = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.withdraw_account_name_tv).text.toString() == "PayPal(2222)" }
        second.performClick()
        waitFor { activity.supportFragmentManager.fragments.none { it is WithdrawAccountSelectDialog } }
        assertEquals("PayPal(2222)", activity.binding.rewardWithdrawAccountName.text.toString())

        activity.binding.rewardWithdrawBtn.performClick()
        waitFor { backend.withdrawals.isNotEmpty() }
        assertEquals("you2222", backend.withdrawals.single()["pay_account_number"])
    }
}
