/*
 * Follows a world from GrowthBoostActivity's list into PromoteWorkActivity and checks which
 * voucher is spent on it. worldAndVouchers seeds two type-1 vouchers and the same world in both
 * the pay and home areas. openPromoteScreen clicks the row's promote button, builds the screen
 * that was started and waits until that screen holds a voucher. One test spends the voucher
 * offered by default. The other picks the second voucher in VoucherSelectDialogFragment and
 * expects that one spent and the default left unused.
 */
package com.cyrerio.uni.business.boost

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.boost.VoucherSelectDialogFragment
import com.cyrerio.uni.R
import com.cyrerio.uni.business.boost.bean.VoucherBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pay.latestToastText
import pay.payBackend
import pay.waitFor
import stub.backend.HomeArea
import stub.backend.StubBackend

/**
 * Promoting a work: the growth boost screen's row opens /growth/promote_work for the work, which
 * offers the first voucher, lets the voucher dialog pick another, and spends the chosen one.
 */
@RunWith(RobolectricTestRunner::class)
class PromoteWorkTest {

    @After
    fun stop() = StubBackend.stop()

    /**
     * Robolectric does not lay views out; exact 1080x1920 specs make the RecyclerView create
     * clickable child rows.
     */
    private fun RecyclerView.laidOut(): RecyclerView {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        return this
    }

    /** The boost screen lists the world; its promote button opens the promote screen for it. */
    private fun openPromoteScreen(): PromoteWorkActivity {
        val boost = Robolectric.buildActivity(GrowthBoostActivity::class.java, Intent()).setup().get()
        waitFor { boost.worksAdapter.data.isNotEmpty() }
        // Child 0 is the one world seeded.
        val row = boost.binding.listThree.recyclerView.laidOut().getChildAt(0)
        row.findViewById<View>(R.id.tv_promote_work_btn).performClick()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(PromoteWorkActivity::class.java.name, started.component!!.className)
        val activity = Robolectric.buildActivity(PromoteWorkActivity::class.java, started).setup().get()
        // selectedVoucherId is -1 until a voucher is chosen, so passing this wait means the
        // voucher load finished.
        waitFor { activity.selectedVoucherId != -1L }
        return activity
    }

    private fun worldAndVouchers(): Pair<Long, Long> {
        val backend = payBackend()
        // grantCoupon returns the voucher id; small is granted first with 10, big second with 30.
        val small = backend.grantCoupon(10, 1, "Small voucher")
        val big = backend.grantCoupon(30, 1, "Big voucher")
        backend.addWork("w1", 1, "My world")
        // The same world id is added to the home area as well as to the pay area's works.
        StubBackend.area(HomeArea::class.java).addWorld("w1", "My world", "me")
        return small to big
    }

    @Test
    fun promoteSpendsTheOfferedVoucherOnTheWork() {
        val (small, _) = worldAndVouchers()
        val backend = StubBackend.area(stub.backend.PayArea::class.java)
        val activity = openPromoteScreen()
        assertEquals("My world", activity.vb.tvBudTitle.text.toString())
        // By default the screen offers the first voucher granted, the small one.
        assertEquals(small, activity.selectedVoucherId)

        activity.vb.tvPromoteWorkBtn.performClick()
        // The stub records the promotion and the toast appears after the response, so the test
        // waits for both.
        waitFor { backend.promotions.isNotEmpty() && latestToastText() != null }
        // single() also asserts that exactly one promotion was made.
        assertEquals("w1", backend.promotions.single()["work_id"])
        assertEquals(small, backend.promotions.single()["coupon_id"])
        assertEquals(activity.getString(R.string.success), latestToastText())
        // After success the button is disabled, so this screen cannot spend the voucher twice.
        assertFalse(activity.vb.tvPromoteWorkBtn.isEnabled)
    }

    @Test
    fun voucherPickedInTheDialogIsTheOneSpent() {
        val (small, big) = worldAndVouchers()
        val backend = StubBackend.area(stub.backend.PayArea::class.java)
        val activity = openPromoteScreen()

        activity.vb.tvBudPromoteVoucherMore.performClick()
        waitFor { activity.supportFragmentManager.fragments.any { it is VoucherSelectDialogFragment && it.view != null } }
        val dialog = activity.supportFragmentManager.fragments.first { it is VoucherSelectDialogFragment } as VoucherSelectDialogFragment
        waitFor { dialog.adapter.data.size == 2 }
        // The voucher the screen offered is the one marked in the dialog.
        assertEquals(listOf(small), dialog.adapter.data.filter { it.is_selected }.map { it.id })

        val list = dialog.binding.listView.recyclerView.laidOut()
        // Matches rows by the adapter item at each child's position, since the dialog's order is
        // not assumed.
        val bigRow = (0 until list.childCount).map { list.getChildAt(it) }
            .first { (dialog.adapter.getItem(list.getChildAdapterPosition(it)) as VoucherBean).id == big }
        bigRow.performClick()
        // Picking a voucher closes the dialog; selectedVoucherId is read only once the dialog is
        // gone.
        waitFor { activity.supportFragmentManager.fragments.none { it is VoucherSelectDialogFragment } }
        assertEquals(big, activity.selectedVoucherId)

        activity.vb.tvPromoteWorkBtn.performClick()
        waitFor { backend.promotions.isNotEmpty() }
        assertEquals(big, backend.promotions.single()["coupon_id"])
        // The voucher offered first stays unused, so only the picked one was spent.
        assertTrue(backend.coupons.first { it["id"] == small }["is_used"] == false)
    }
}
