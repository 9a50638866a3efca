package com.cyrerio.uni.business.pay.store

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import app.dialog.AskDialog
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.pay.ThirdSkuPayResult
import com.cyrerio.uni.business.pay.ThirdStoreSku
import com.cyrerio.uni.business.pay.history.PayFlowHistoryActivity
import com.cyrerio.uni.business.timeline.UserTimelineActivity
import com.google.gson.JsonObject
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import pay.latestToastText
import pay.payBackend
import pay.waitFor
import router.buildUri
import stub.backend.LoginArea
import stub.backend.PayArea
import stub.backend.StubBackend

/**
 * The store, opened by its route: balance and suits from the backend; a coin package bought
 * through Google Play (which never takes money here) is delivered only once the test says it was
 * paid; a suit bought with coins shows in the coin history.
 */
@RunWith(RobolectricTestRunner::class)
class StoreTest {
    private lateinit var backend: PayArea
    private val screens = mutableListOf<ActivityController<*>>()

    @Before
    fun signIn() {
        backend = payBackend()
        val login = StubBackend.area(LoginArea::class.java)
        login.users["u1"] = JsonObject().apply { addProperty("uid", "u1"); addProperty("nickname", "Ann") }
        login.current = "u1"
        LoginModel.userInfo = UserInfo(uid = "u1", token = "t-u1", nickname = "Ann")
    }

    @After
    fun stop() {
        // A screen left open stays registered with the app-wide EventBus and would take the next
        // test's purchase answers too.
        screens.reversed().forEach { it.pause().stop().destroy() }
        StubBackend.stop()
        LoginModel.userInfo = UserInfo()
    }

    /** The store as the me page's coin balance opens it: through the /pay/store route. */
    private fun openStore(): UniStoreActivity {
        buildUri("/pay/store").navigate(null, null)
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(UniStoreActivity::class.java.name, started.component!!.className)
        return Robolectric.buildActivity(UniStoreActivity::class.java, started).also { screens.add(it) }.setup().get()
    }

    @Test
    fun coinPurchaseIsDeliveredOnlyAfterThePaymentIsMarkedPaid() {
        backend.balance = 120
        backend.addProduct("coins_100", "0.99", 100)
        val store = openStore()
        waitFor { store.binding.titleText.text.toString() == "120" }
        // Google Play knows no product here, so no coin package is offered.
        waitFor { store.binding.contentLayout.visibility == View.GONE }

        // What a coin package's buy button calls: an order is created for it.
        CreateOrderOnClick(store)(ThirdStoreSku(productId = "coins_100", currency = 100, localCurrency = 99), 0)
        waitFor { backend.orders.isNotEmpty() }
        val orderId = backend.orders.keys.single()

        // Play's answer for the order arrives while the backend holds it unpaid: nothing is delivered.
        val answer = ThirdSkuPayResult(resultCode = 0, orderToken = "t1", paymentOrderID = orderId, supplierProductId = "coins_100")
        EventBus.getDefault().post(answer)
        waitFor { latestToastText() == "Purchase not verified" }
        assertEquals("120", store.binding.titleText.text.toString())
        assertEquals(false, backend.orders[orderId]!!["delivered"])

        // Only this test's own call marks the order paid; the same answer is then delivered.
        backend.markPaid(orderId)
        EventBus.getDefault().post(answer)
        waitFor { store.binding.titleText.text.toString() == "220" }
        assertEquals(220L, backend.balance)
        assertEquals(true, backend.orders[orderId]!!["delivered"])
        assertEquals("Recharge successful", latestToastText())
    }

    @Test
    fun suitBoughtWithCoinsShowsInTheCoinHistory() {
        backend.balance = 500
        backend.addProduct("suit_7", "0", 200, type = 2)
        val store = openStore()
        waitFor { store.binding.titleText.text.toString() == "500" && store.suitAdapterLazy.value.data.size == 1 }
        val suit = store.suitAdapterLazy.value.data[0] as ThirdStoreSku

        // The suit card's buy button asks first; confirming buys it with coins.
        SuitPurchaseClickHandler(store)(suit, 0)
        waitFor { store.supportFragmentManager.fragments.any { it is AskDialog && it.view != null } }
        val ask = store.supportFragmentManager.fragments.first { it is AskDialog } as AskDialog
        ask.dialogAskBinding.thirdText.performClick()
        waitFor { store.binding.titleText.text.toString() == "300" }
        assertEquals(300L, backend.balance)

        // The balance opens the coin history.
        store.binding.footerLayout.performClick()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(PayFlowHistoryActivity::class.java.name, started.component!!.className)
        val history = Robolectric.buildActivity(PayFlowHistoryActivity::class.java, started).also { screens.add(it) }.setup().get()
        val list = history.binding.listView.recyclerView
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val row = app.ui.binding.FourTextBinding2.bind(list.getChildAt(0))
        assertEquals("Purchase suit_7", row.sourceText.text.toString())
        assertEquals("-200", row.money.text.toString())
        assertEquals("Balance: 300", row.balance.text.toString())
        assertEquals(1, list.adapter!!.itemCount)
    }

    @Test
    fun coinHistoryAppendsTheNextPageAndARefreshStartsAgain() {
        (1..25).forEach { backend.flows.add(mapOf("flow_id" to it, "delta" to 1, "balance" to it.toLong(), "source" to 1, "source_text" to "Flow $it", "create_ts" to 0L)) }
        val history = Robolectric.buildActivity(PayFlowHistoryActivity::class.java, android.content.Intent()).also { screens.add(it) }.setup().get()
        val list = history.binding.listView
        waitFor { list.recyclerView.adapter?.itemCount == 20 }
        // What the list's load-more calls: page 2 is appended.
        list.triggerLoadData(true)
        waitFor { list.recyclerView.adapter!!.itemCount == 25 }
        // What a pull to refresh calls: page 1 replaces the rows.
        list.triggerLoadData(false)
        waitFor { list.recyclerView.adapter!!.itemCount == 20 }
    }

    @Test
    fun aBoughtSuitPutOnBecomesTheUsersProfileBackground() {
        backend.addProduct("suit_7", "0", 200, type = 2)
        backend.products.last().putAll(mapOf("suit_id" to 7, "is_bought" to true, "background" to
            mapOf("id" to "7", "name_1" to "sea", "pic_1" to "sea", "color" to "#FF336699", "url" to "")))
        val store = openStore()
        waitFor { store.suitAdapterLazy.value.data.size == 1 }

        // A bought suit's card button puts it on.
        PutOnSuitClickHandler(store)(store.suitAdapterLazy.value.data[0] as ThirdStoreSku, 0)
        waitFor { backend.wornSuits["u1"] == 7 }

        // The user's timeline header takes the suit's background colour.
        val intent = Intent().putExtra("data", UserInfo(uid = "u1")).putExtra("source", "feed_card")
        val timeline = Robolectric.buildActivity(UserTimelineActivity::class.java, intent).also { screens.add(it) }.setup().get()
        waitFor { (timeline.binding.headerView.backgroundView.background as? ColorDrawable)?.color == Color.parseColor("#FF336699") }
    }
}
