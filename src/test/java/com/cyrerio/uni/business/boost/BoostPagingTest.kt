/*
 * Checks paging in two boost lists against the pay stub backend: the world list of
 * PromotableWorkActivity and the voucher list of PromoteVoucherActivity. Each backend holds more
 * rows than the first page, which loads 20 rows. Once that first load is in, the test calls the
 * list view's triggerLoadData the way its load-more and refresh do. The ids are compared in order,
 * so a page that repeats or replaces rows fails.
 */
package com.cyrerio.uni.business.boost

import android.content.Intent
import app.boost.BoostVoucherListFragment
import com.cyrerio.uni.business.home.entity.BudEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pay.payBackend
import pay.waitFor
import stub.backend.StubBackend

/**
 * Loading more in the boost lists asks for the page after the rows shown, and appends it; a pull to
 * refresh asks for the first page again.
 */
@RunWith(RobolectricTestRunner::class)
class BoostPagingTest {

    @After
    fun stop() = StubBackend.stop()

    @Test
    fun loadMoreOnThePromotableWorksAppendsTheNextPage() {
        val backend = payBackend()
        (1..25).forEach { backend.addWork("w$it", 1, "World $it") }
        val activity = Robolectric.buildActivity(PromotableWorkActivity::class.java, Intent().putExtra("type", 1)).setup().get()
        // A count of exactly 20 means the first page has arrived in full.
        waitFor { activity.supportFragmentManager.fragments.any { it is BoostFragment && it.promoteType == 1 && it.typeOneAdapter.data.size == 20 } }
        val fragment = activity.supportFragmentManager.fragments.first { it is BoostFragment && it.promoteType == 1 } as BoostFragment
        // What the list's load-more (scrolled to the end) calls.
        fragment.binding.listView.triggerLoadData(true)
        // 20 + 5 = 25; the ids w1 to w25 in order show the second page was appended after the
        // first.
        waitFor { fragment.typeOneAdapter.data.size >= 25 }
        assertEquals((1..25).map { "w$it" }, fragment.typeOneAdapter.data.map { (it as BudEntity).id })
        // What a pull to refresh calls: the first page replaces the rows.
        fragment.binding.listView.triggerLoadData(false)
        waitFor { fragment.typeOneAdapter.data.size == 20 }
        assertEquals((1..20).map { "w$it" }, fragment.typeOneAdapter.data.map { (it as BudEntity).id })
    }

    @Test
    fun loadMoreOnTheVoucherListAppendsTheNextPage() {
        val backend = payBackend()
        // 23 vouchers give 20 on the first page and 3 on the second; grantCoupon returns each id
        // in the order granted.
        val ids = (1..23).map { backend.grantCoupon(10, 1, "Voucher $it") }
        val activity = Robolectric.buildActivity(PromoteVoucherActivity::class.java, Intent()).setup().get()
        waitFor { activity.supportFragmentManager.fragments.any { it is BoostVoucherListFragment && it.view != null && (it.binding.listView.recyclerView.adapter?.itemCount ?: 0) == 20 } }
        val fragment = activity.supportFragmentManager.fragments.first { it is BoostVoucherListFragment && it.view != null } as BoostVoucherListFragment
        fragment.binding.listView.triggerLoadData(true)
        waitFor { fragment.binding.listView.recyclerView.adapter!!.itemCount >= 23 }
        val adapter = fragment.binding.listView.recyclerView.adapter as app.promote.voucher.PromoteVoucherAdapter
        // The ids in grant order show the three new rows come after the first twenty.
        assertEquals(ids, adapter.data.map { it.id })
    }
}
