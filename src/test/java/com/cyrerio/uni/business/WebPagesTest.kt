package com.cyrerio.uni.business

import android.content.Intent
import android.webkit.WebView
import com.cyrerio.compat.BaseToolbar
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.LoginTestSupport.signInAsGuest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.backend.StubBackend

/** The web page screen with its JavaScript bridge. */
@RunWith(RobolectricTestRunner::class)
class WebPagesTest {

    @Before
    fun setUp() {
        StubBackend.start()
    }

    @After
    fun tearDown() {
        StubBackend.stop()
    }

    @Test
    fun theAppsOwnPageGetsTheBridgeWhichAnswersTheUserAndSetsTheTitle() {
        val user = signInAsGuest()
        val url = "https://webapp.example/event?id=3"
        val intent = Intent(RuntimeEnvironment.getApplication(), BasicWebActivity::class.java)
            .putExtra("url", url).putExtra("type", 1).putExtra("title", "Event")
        val screen = Robolectric.buildActivity(BasicWebActivity::class.java, intent).setup()
        val web = screen.get()
        val page = web.findViewById<WebView>(R.id.web_view)
        val toolbar = web.findViewById<BaseToolbar>(R.id.web_toolbar)
        assertEquals(url, shadowOf(page).lastLoadedUrl)
        assertEquals("Event", toolbar.titleView.text.toString())

        val bridge = shadowOf(page).getJavascriptInterface("LitBridge") as BasicWebActivity.JsBridge
        val query = JSONObject(bridge.getQueryParam())
        assertEquals(user.uid, query.getString("uid"))
        assertEquals(user.token, query.getString("token"))
        bridge.setTitle("Rules")
        assertEquals("Rules", toolbar.titleView.text.toString())

        // A page of another host gets no bridge.
        val other = Intent(RuntimeEnvironment.getApplication(), BasicWebActivity::class.java).putExtra("url", "https://elsewhere.example/")
        val otherPage = Robolectric.buildActivity(BasicWebActivity::class.java, other).setup().get().findViewById<WebView>(R.id.web_view)
        assertNull(shadowOf(otherPage).getJavascriptInterface("LitBridge"))

        // The page asks for the login: the screen closes and the user is signed out.
        bridge.jumpLoginPage()
        assertTrue(web.isFinishing)
        screen.pause().stop().destroy()
        assertFalse(LoginModel.isLoggedIn())
    }
}
