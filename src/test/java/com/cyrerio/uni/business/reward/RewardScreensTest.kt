/*
 * Starts each reward screen with the Intent the app would pass and checks what it shows and sends
 * against the stub backend. Income and accounts are seeded first through payBackend's area, and
 * the activity is built afterwards, so its first load already sees them. Because loads are
 * asynchronous, every check waits first with waitFor. Results are read back from three places: the
 * backend's recorded accounts and withdrawals, the latest toast, and the intents or result code
 * Robolectric records. Two helpers walk view trees: one gathers TextView texts and the other finds
 * the first EditText.
 */
package com.cyrerio.uni.business.reward

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pay.hasNoRunningRequest
import pay.payBackend
import pay.waitFor
import pay.latestToastText
import stub.backend.PayArea
import stub.backend.StubBackend

/** The reward screens, each started as the app starts it, against the stub backend. */
@RunWith(RobolectricTestRunner::class)
class RewardScreensTest {

    @After
    fun stop() = StubBackend.stop()

    /**
     * Gathers text depth-first with children in index order. EditText and Button are TextViews, so
     * their text counts too. Any view that is neither a TextView nor a ViewGroup adds nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun RecyclerView.rowTexts(): List<String> {
        // Without a window the list lays out no rows, so it is measured and laid out by hand. The
        // 5000-pixel height leaves room for every row of these short lists.
        measure(0, 0); layout(0, 0, 1080, 5000)
        return (0 until childCount).flatMap { texts(getChildAt(it)) }
    }

    @Test
    fun rewardCenterShowsTheIncomeTheBackendCredited() {
        // Only income is credited here, so the screen's amounts all come from this 12.5.
        payBackend().creditIncome(12.5, "check-in")
        // Settings' RewardCenterClickListener routes to /reward/center with no extras.
        val activity = Robolectric.buildActivity(RewardCenterActivity::class.java, Intent()).setup().get()
        // Waits until the amount text is filled, because it stays empty until the backend's reply
        // arrives.
        waitFor { activity.binding.itemTwo.amountText.text.isNotEmpty() }
        assertEquals("12.5", activity.binding.itemTwo.amountText.text.toString())
        assertEquals("USD", activity.binding.itemOne.currencyText.text.toString())
        assertEquals("12.5 USD", activity.binding.textOne.text.toString())
    }

    /** With 7.0 of income and a PayPal account, the withdraw screen shows the account and its gears. */
    private fun withdrawScreenWithAnAccount(backend: PayArea): RewardWithdrawActivity {
        // 7.0 leaves room for the first gear, 5, and for the 2.0 balance that the next test
        // expects afterwards.
        backend.creditIncome(7.0, "bonus")
        backend.accounts.add(mutableMapOf("account_id" to "a1", "channel_id" to 1, "channel_name" to "PayPal",
            "account_number" to "me1234", "channel_icon_url" to "", "create_at" to 0L,
            "account_info" to mapOf("name" to "", "account_number" to "me1234")))
        val activity = Robolectric.buildActivity(RewardWithdrawActivity::class.java, Intent()).setup().get()
        // The button is pressed only after both the account name and the gear list have arrived.
        waitFor { activity.binding.rewardWithdrawAccountName.text.isNotEmpty() && activity.binding.rewardWithdrawAmountRv.adapter != null }
        return activity
    }

    @Test
    fun withdrawButtonTakesTheFirstGearToTheShownAccount() {
        val backend = payBackend()
        val activity = withdrawScreenWithAnAccount(backend)
        // Shows the channel name with the last four characters of account_number, so "me1234"
        // appears as "1234".
        assertEquals("PayPal(1234)", activity.binding.rewardWithdrawAccountName.text.toString())

        // The withdrawal agreement is ticked first; without it nothing is sent.
        activity.binding.rewardWithdrawAgreementIcon.performClick()
        activity.binding.rewardWithdrawBtn.performClick()
        // The balance is expected to drop from 7.0 to 2.0 once the gear of 5 is withdrawn.
        waitFor { backend.withdrawals.isNotEmpty() && activity.binding.rewardWithdrawBalanceContainer.amountText.text.toString() == "2.0" }
        assertEquals("5", backend.withdrawals.single()["amount"])
        assertEquals(activity.getString(com.cyrerio.uni.R.string.success), latestToastText())
    }

    @Test
    fun withdrawButtonSendsNothingUntilTheAgreementIsTicked() {
        val backend = payBackend()
        val activity = withdrawScreenWithAnAccount(backend)

        // The agreement left unticked.
        activity.binding.rewardWithdrawBtn.performClick()
        // Waiting until no request is running makes the empty withdrawals below a real result and
        // not a reply that is still in flight.
        waitFor { activity.viewModel.hasNoRunningRequest() }
        assertEquals(emptyList<Map<String, Any?>>(), backend.withdrawals)
        assertEquals(activity.getString(com.cyrerio.uni.R.string.please_agree_withdrawal_agreement), latestToastText())
    }

    @Test
    fun withdrawScreensHistoryOpensTheWithdrawalHistory() {
        payBackend()
        val activity = Robolectric.buildActivity(RewardWithdrawActivity::class.java, Intent()).setup().get()
        activity.binding.rewardWithdrawBalanceHistory.performClick()
        // Robolectric records started activities on the application's shadow, and
        // nextStartedActivity takes the oldest one it has not yet taken.
        val started = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(RewardHistoryActivity::class.java.name, started.component!!.className)
        assertEquals("withdraw", started.getStringExtra("type"))
    }

    @Test
    fun incomeHistoryListsTheRecords() {
        val backend = payBackend()
        backend.creditIncome(1.0, "daily task")
        backend.creditIncome(2.0, "check-in")
        val intent = Intent().putExtra("type", "income")
        val activity = Robolectric.buildActivity(RewardHistoryActivity::class.java, intent).setup().get()
        val list = activity.binding.list.recyclerView
        // The adapter starts empty, so the wait ends once the first records are bound.
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        // A month header, then the newest record first.
        assertEquals(3, list.adapter!!.itemCount)
        val rows = list.rowTexts()
        assertTrue(rows.toString(), rows.any { it.contains("check-in") })
        // indexOfFirst returns -1 for a missing text, so a missing "daily task" row also fails
        // this check.
        assertTrue(rows.toString(), rows.indexOfFirst { it.contains("check-in") } < rows.indexOfFirst { it.contains("daily task") })
    }

    @Test
    fun addAccountSendsTheEnteredFieldsOfTheFirstChannel() {
        val backend = payBackend()
        val controller = Robolectric.buildActivity(RewardAddAccountActivity::class.java, Intent()).setup()
        val activity = controller.get()
        val fields = activity.binding.rewardAccountEditContainer
        // The first channel is expected to contribute two input fields, and the first of them is
        // the e-mail field.
        waitFor { fields.childCount == 2 }
        // Takes the first EditText in each field row. The !! throws if a row has none.
        fun edit(i: Int) = findEdit(fields.getChildAt(i))!!
        // The required e-mail left empty: nothing is sent.
        activity.binding.rewardAddAccountBtn.performClick()
        assertTrue(latestToastText()!!.startsWith("Please enter email"))
        edit(0).setText("me@example.com")
        activity.binding.rewardAddAccountBtn.performClick()
        // The screen is expected to finish itself once the backend accepts the account.
        waitFor { activity.isFinishing }
        assertEquals("me@example.com", backend.accounts.single()["account_number"])
        // The result the screen set is read through its shadow, because the activity has already
        // finished.
        assertEquals(android.app.Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(activity).resultCode)
    }

    /**
     * Searches depth-first and returns the first EditText met, or null when the subtree has none.
     */
    private fun findEdit(v: View): EditText? = when (v) {
        is EditText -> v
        is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findEdit(v.getChildAt(it)) }
        else -> null
    }
}
