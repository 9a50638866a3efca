/*
 * Opens GrowthBoostActivity, PromotableWorkActivity and PromoteVoucherActivity with the intents
 * the app's routes give them, then checks what each shows from the stub backend. payBackend seeds
 * vouchers and works. Some tests also seed the home, creator and login areas to set which works
 * belong to the user. Each test waits with waitFor until the asynchronous loads have filled the
 * adapters, and the stub backend is stopped after each test.
 */
package com.cyrerio.uni.business.boost

import android.content.Intent
import android.view.View
import app.boost.BoostVoucherListFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pay.payBackend
import pay.waitFor
import stub.backend.CreatorArea
import stub.backend.HomeArea
import stub.backend.LoginArea
import stub.backend.StubBackend

/** The boost screens, each started as the app's routes start them, against the stub backend. */
@RunWith(RobolectricTestRunner::class)
class BoostScreensTest {

    @After
    fun stop() = StubBackend.stop()

    @Test
    fun growthBoostShowsVoucherPointsAndTheWorksThatCanBePromoted() {
        val backend = payBackend()
        // The 10 granted here is the value later expected in textTwo.
        backend.grantCoupon(10, 1, "World voucher")
        backend.addWork("w1", 1, "My world")
        backend.addWork("w2", 1, "Second world")
        // /growth/boost carries no extras.
        val activity = Robolectric.buildActivity(GrowthBoostActivity::class.java, Intent()).setup().get()
        // Waits for both loads: two works in the list and "10" from the single granted voucher.
        waitFor { activity.worksAdapter.data.size == 2 && activity.binding.textTwo.text.toString() == "10" }
        // With only a type-1 voucher granted, textView reads 0.
        assertEquals("0", activity.binding.textView.text.toString())
        assertEquals(View.VISIBLE, activity.binding.listThree.recyclerView.visibility)
        // isShown is false, so the empty view stays hidden while the works list is visible.
        assertFalse(activity.binding.emptyViewThree.isShown)
        // No asset voucher: the asset list gives way to the empty view.
        assertEquals(View.GONE, activity.binding.listOne.recyclerView.visibility)
    }

    @Test
    fun theWorldsAndModelsTheUserPublishedAreOfferedForPromotion() {
        val backend = payBackend()
        backend.grantCoupon(10, 1, "World voucher")
        backend.grantCoupon(5, 2, "Asset voucher")
        // Makes u1 the current user in the login area, so the works below are judged as theirs or
        // not.
        StubBackend.area(LoginArea::class.java).current = "u1"
        // The user's works as the rest of the backend holds them, a world the user took down, and one of someone else.
        StubBackend.area(HomeArea::class.java).addWorld("w1", "My world", "u1")
        // addWorld returns the stored map; setting its "_private" key to 1 makes this world one
        // the user took down.
        StubBackend.area(HomeArea::class.java).addWorld("w3", "Taken down", "u1")["_private"] = 1
        StubBackend.area(HomeArea::class.java).addWorld("w2", "Their world", "u2")
        StubBackend.area(CreatorArea::class.java).addWork("m1", "My model", 0, "u1")
        val activity = Robolectric.buildActivity(GrowthBoostActivity::class.java, Intent()).setup().get()
        waitFor { activity.worksAdapter.data.isNotEmpty() && activity.assetsAdapter.data.isNotEmpty() }
        // Only w1 remains: w3 was taken down and w2 belongs to u2.
        assertEquals(listOf("w1"), activity.worksAdapter.data.map { (it as com.cyrerio.uni.business.home.entity.BudEntity).id })
        // The model m1 from the creator area fills the asset list.
        assertEquals(listOf("m1"), activity.assetsAdapter.data.map { (it as com.cyrerio.uni.business.home.entity.BudEntity).id })
    }

    @Test
    fun moreOnTheWorldRowOpensThePromotableWorldsInTheirTab() {
        val backend = payBackend()
        backend.grantCoupon(10, 1, "World voucher")
        backend.addWork("w1", 1, "My world")
        // A type-2 work that must not show in the world tab.
        backend.addWork("a1", 2, "My asset")
        val boost = Robolectric.buildActivity(GrowthBoostActivity::class.java, Intent()).setup().get()
        waitFor { boost.worksAdapter.data.isNotEmpty() }
        // imageTwo is the more control on the world row.
        boost.binding.imageTwo.performClick()
        val started = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(PromotableWorkActivity::class.java.name, started.component!!.className)
        // type 1 is the same kind the world was added with.
        assertEquals(1, started.getIntExtra("type", 0))

        val activity = Robolectric.buildActivity(PromotableWorkActivity::class.java, started).setup().get()
        // For type 1 the pager opens on its first tab.
        assertEquals(0, activity.binding.pager.currentItem)
        waitFor { activity.supportFragmentManager.fragments.any { it is BoostFragment && it.view != null && it.typeOneAdapter.data.isNotEmpty() } }
        // Picked by promoteType, since the pager may hold fragments for other tabs.
        val fragment = activity.supportFragmentManager.fragments.first { it is BoostFragment && it.promoteType == 1 } as BoostFragment
        assertEquals(listOf("w1"), fragment.typeOneAdapter.data.map { (it as com.cyrerio.uni.business.home.entity.BudEntity).id })
    }

    @Test
    fun voucherPageListsTheUnusedVouchersUnderItsFirstTab() {
        val backend = payBackend()
        backend.grantCoupon(10, 1, "World voucher")
        backend.grantCoupon(5, 2, "Asset voucher")
        val controller = Robolectric.buildActivity(PromoteVoucherActivity::class.java, Intent()).setup()
        val activity = controller.get()
        waitFor { activity.supportFragmentManager.fragments.any { it is BoostVoucherListFragment && it.view != null } }
        val fragment = activity.supportFragmentManager.fragments.first { it is BoostVoucherListFragment } as BoostVoucherListFragment
        val list = fragment.binding.listView.recyclerView
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        // Both unused vouchers are listed, whatever their type.
        assertEquals(2, list.adapter!!.itemCount)
        // The first tab's label must be the not_used string.
        assertTrue(activity.viewBinding().tabs.getTabAt(0)!!.text == activity.getString(com.cyrerio.uni.R.string.not_used))
    }
}
