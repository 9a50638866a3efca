package com.cyrerio.uni.business.pay.ipc

import android.content.ComponentName
import android.content.Intent
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.pay.ThirdSkuPayResult
import com.google.gson.JsonObject
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pay.payBackend
import pay.waitFor
import stub.backend.LoginArea
import stub.backend.PayArea
import stub.backend.StubBackend

/**
 * The main process's pay service, as the Unity scene's process reaches it through its binder: a
 * coin package bought in the scene gets an order, and Play's answer is delivered (and reported
 * back to the scene) only once the test says the order was paid.
 */
@RunWith(RobolectricTestRunner::class)
class MainPayServiceTest {
    private lateinit var backend: PayArea
    private val answers = mutableListOf<String>()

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
        StubBackend.stop()
        LoginModel.userInfo = UserInfo()
    }

    @Test
    fun aCoinPackageBoughtInTheSceneIsReportedOnlyOnceDelivered() {
        backend.balance = 10
        backend.addProduct("coins_100", "0.99", 100)
        val service = Robolectric.buildService(MainPayService::class.java).create().get()
        MainPayClient.connection.onServiceConnected(
            ComponentName(RuntimeEnvironment.getApplication(), MainPayService::class.java), service.onBind(Intent()))
        val callback = object : PayCallback.Stub() {
            override fun onSuccess(res: String) { synchronized(answers) { answers.add(res) } }
            override fun onCancel() { synchronized(answers) { answers.add("cancel") } }
            override fun onFail() { synchronized(answers) { answers.add("fail") } }
        }

        MainPayClient.mainPay!!.launchBillingFlow("coins_100", 1, 1, callback)
        waitFor { backend.orders.isNotEmpty() }
        val orderId = backend.orders.keys.single()

        // Play's answer for the order while the backend holds it unpaid: the scene hears a failure.
        val answer = ThirdSkuPayResult(resultCode = 0, orderToken = "t1", paymentOrderID = orderId, supplierProductId = "coins_100")
        EventBus.getDefault().post(answer)
        waitFor { synchronized(answers) { answers.isNotEmpty() } }
        assertEquals(listOf("fail"), answers)
        assertEquals(10L, backend.balance)

        // Only this test's own call marks the order paid; the same answer is then delivered.
        backend.markPaid(orderId)
        EventBus.getDefault().post(answer)
        waitFor { synchronized(answers) { answers.size == 2 } }
        val result = JSONObject(answers[1])
        assertEquals(0, result.getInt("code"))
        assertEquals("coins_100", result.getJSONObject("product").getString("productId"))
        assertEquals(110L, backend.balance)
        assertEquals(true, backend.orders[orderId]!!["delivered"])
        EventBus.getDefault().unregister(service)
    }
}
