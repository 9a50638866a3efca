/*
 * Walks a phone sign-up through InputPhoneActivity, CountrySelectActivity and VerifyCodeActivity
 * on the stub backend. Each screen is built from the intent the previous one started, and the
 * picker's result is handed back by hand with receiveResult. Requests are awaited with waitFor.
 * The code the backend recorded for the number is read from its smsCodes map and typed in. The
 * test then checks the backend's login key, the session and LoginModel's last-login fields.
 */
package com.cyrerio.uni.business.login

import android.widget.TextView
import com.cyrerio.uni.R
import com.cyrerio.uni.business.MainActivity
import com.cyrerio.uni.business.login.LoginTestSupport.waitFor
import com.cyrerio.uni.business.login.country.CountrySelectActivity
import divider.CountryRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.StartApp
import stub.backend.LoginArea
import stub.backend.StubBackend

/** Sign-up by phone: number with its country, the SMS code, then the user is signed in. */
@RunWith(RobolectricTestRunner::class)
class PhoneLoginTest {

    @Before
    fun setUp() {
        StubBackend.start()
        StartApp.StartSupport.phoneNetworks()
    }

    @After
    fun tearDown() {
        StubBackend.stop()
    }

    @Test
    fun newNumberWithItsCountrySignsUpWithTheSmsCodeAndOpensTheMainScreen() {
        val input = Robolectric.buildActivity(InputPhoneActivity::class.java).setup().get()

        // The country code opens the picker; picking a row answers its code.
        input.binding.titleText.performClick()
        val pickIntent = shadowOf(input).nextStartedActivityForResult
        assertEquals(CountrySelectActivity::class.java.name, pickIntent.intent.component!!.className)
        val picker = Robolectric.buildActivity(CountrySelectActivity::class.java, pickIntent.intent).setup().get()
        val list = picker.binding.recyclerView
        // Layout creates only the rows in view; scrolling to the PH row and laying out again
        // brings it among the children so it can be clicked.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.scrollToPosition(CountryRepository.countries.indexOfFirst { it.iso == "PH" })
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.code).text == "+63" }
        row.performClick()
        assertTrue(picker.isFinishing)
        // The picker's intent is also in the plain started-activity queue; popping it here leaves
        // the later peek to see only the code screen's intent.
        shadowOf(input).nextStartedActivity
        // The picker's own result code and intent are handed back, as Android does once it
        // finishes.
        shadowOf(input).receiveResult(pickIntent.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        assertEquals("+63", input.binding.titleText.text.toString())

        input.binding.inputField.setText("9171234567")
        input.binding.submitButton.performClick()
        val login = StubBackend.area(LoginArea::class.java)
        waitFor("the code screen") { shadowOf(input).peekNextStartedActivity() != null }
        // The backend keys the code by country code plus number: 63 and 9171234567 give
        // 639171234567.
        val code = login.smsCodes["639171234567"]
        assertNotNull("the backend sent a code to the number with its country code", code)

        val verify = Robolectric.buildActivity(VerifyCodeActivity::class.java, shadowOf(input).nextStartedActivity)
            .setup().get()
        verify.binding.searchInput.setText(code)
        verify.binding.actionButton.performClick()
        waitFor("the main screen") { shadowOf(verify).peekNextStartedActivity() != null }

        assertEquals(MainActivity::class.java.name, shadowOf(verify).nextStartedActivity.component!!.className)
        assertTrue(verify.isFinishing)
        // The login key is tel: followed by the full number.
        val uid = login.logins["tel:639171234567"]
        assertNotNull(uid)
        assertEquals(uid, LoginModel.userInfo.uid)
        assertTrue(LoginModel.isLoggedIn())
        // The session keeps the country's ISO code, the zone without its plus and the number
        // without the zone.
        assertEquals("PH", LoginModel.lastLoginType)
        assertEquals("63", LoginModel.lastLoginZone)
        assertEquals("9171234567", LoginModel.lastLoginPhoneNum)
    }

    @Test
    fun withNoSimCountryThePhoneScreenStartsOnPlus86() {
        // Robolectric's telephony has no SIM, so no country matches the SIM's
        val input = Robolectric.buildActivity(InputPhoneActivity::class.java).setup().get()
        // +86 is the screen's fallback when no SIM country is found.
        assertEquals("+86", input.binding.titleText.text.toString())
    }
}
