/*
 * Drives the promotion history flow end to end against a stub backend. A voucher is granted and
 * spent on one of two works through the backend's own endpoint. The history activity must then
 * list only that work. A tap on its row must start the promotion data screen with the voucher id.
 * That screen, built from the captured intent, must show the work's title, the voucher value and a
 * start and end date seven days apart, and its question mark must open tips that a tap on their
 * image dismisses without closing the screen.
 */
package com.cyrerio.uni.business.boost

import android.content.Intent
import android.view.View
import app.boost.BoostTipsDialog
import app.bud.util.TimeFormatter
import com.cyrerio.uni.business.home.entity.BudEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pay.payBackend
import pay.waitFor
import stub.backend.StubBackend

/**
 * My promotions (/growth/promote_history) lists the works promoted with a voucher; a row opens
 * that promotion's data, whose question mark shows the boost tips.
 */
@RunWith(RobolectricTestRunner::class)
class PromotedWorksTest {

    /**
     * Runs after each test, so the works, vouchers and spent promotion set up here do not carry
     * into the next test.
     */
    @After
    fun stop() = StubBackend.stop()

    @Test
    fun promotedWorkOpensItsPromotionDataAndTheTips() {
        val backend = payBackend()
        // The 30 passed here is the value later expected in tvBudPromoteVoucher. The returned id
        // is what the row's intent must carry as key_voucher_id.
        val couponId = backend.grantCoupon(30, 1, "World voucher")
        backend.addWork("w1", 1, "My world")
        // This work is never given the voucher, so the list assertion shows that unpromoted works
        // are left out.
        backend.addWork("w2", 1, "Not promoted")
        // The backend's own endpoint takes the voucher for the work.
        backend.handle("POST", "/api/ms/v1/uni/promotion-coupons/works", emptyMap(),
            "{\"coupon_id\":$couponId,\"work_id\":\"w1\",\"work_type\":1}")

        val history = Robolectric.buildActivity(PromoteHistoryActivity::class.java, Intent()).setup().get()
        // The history loads its rows asynchronously, so waitFor polls the adapter until it has
        // data before the ids are compared.
        waitFor { history.workAdapter.data.isNotEmpty() }
        assertEquals(listOf("w1"), history.workAdapter.data.map { (it as BudEntity).id })

        // A tap on the row opens the promotion's data with its voucher id.
        val list = history.viewBinding().list.recyclerView
        // Exact 1080x1920 specs followed by a layout pass make the RecyclerView create its row
        // views. Without them it has no children and getChildAt(0) returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.getChildAt(0).performClick()
        // Takes the intent that the row's click started from the application shadow's queue of
        // started activities.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(PromoteDataActivity::class.java.name, started.component!!.className)
        // The default of -1 means a missing extra makes the comparison with couponId fail.
        assertEquals(couponId, started.getLongExtra("key_voucher_id", -1))

        // The data screen is built from the exact intent the row produced, so the voucher id extra
        // decides what it loads.
        val data = Robolectric.buildActivity(PromoteDataActivity::class.java, started).setup().get()
        waitFor { data.binding.tvBudTitle.text.toString() == "My world" }
        assertEquals("30", data.binding.tvBudPromoteVoucher.text.toString())
        // The promotion runs from the day the voucher was spent for its 7 valid days.
        val day = 86_400_000L
        assertEquals(TimeFormatter.dateFormat.format(System.currentTimeMillis()), data.binding.tvBudPromoteStartTime.text.toString())
        assertEquals(TimeFormatter.dateFormat.format(System.currentTimeMillis() + 7 * day), data.binding.tvBudPromoteEndTime.text.toString())
        assertEquals(View.VISIBLE, data.binding.tvPromoting.visibility)

        data.binding.ivPromotionDataQuestion.performClick()
        // The dialog is added through the fragment manager asynchronously. Waiting until its view
        // exists keeps requireView below from throwing.
        waitFor { data.supportFragmentManager.fragments.any { it is BoostTipsDialog && it.view != null } }
        val tips = data.supportFragmentManager.fragments.first { it is BoostTipsDialog } as BoostTipsDialog
        tips.requireView().findViewById<View>(com.cyrerio.uni.R.id.boost_tips_image).performClick()
        // Once the image tap is handled, no BoostTipsDialog may remain among the screen's
        // fragments.
        waitFor { data.supportFragmentManager.fragments.none { it is BoostTipsDialog } }
        // Dismissing the tips must close only the dialog, not the data screen under it.
        assertFalse(data.isFinishing)
    }
}
