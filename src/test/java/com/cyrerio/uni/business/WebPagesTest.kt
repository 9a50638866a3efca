/*
 * Drives BasicWebActivity with Robolectric's WebView shadow, which loads no page. Each test
 * therefore reads what the screen registered on the view: the loaded URL, the "LitBridge"
 * JavaScript interface, the WebViewClient and the last evaluated script. The tests call the
 * bridge's methods directly, as the page would. They cover query data and titles, sign-out on a
 * login request, link handling and intent limits, title updates from another thread, and a picked
 * world returning to the page as JSON. Each test signs in as a guest against the stub backend that
 * setUp starts.
 */
package com.cyrerio.uni.business

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import android.widget.TextView
import com.cyrerio.compat.BaseToolbar
import com.cyrerio.uni.R
import com.cyrerio.uni.business.feed.brilarix.BrilaRixActivity
import com.cyrerio.uni.business.components.UniListView
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.LoginTestSupport.signInAsGuest
import brilarix.BrilaRixListFragment
import org.json.JSONArray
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
import pay.waitFor
import stub.backend.HomeArea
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
        // This host is the app's own site, so the screen adds the bridge; the type and title
        // extras are passed as the screen reads them.
        val url = "https://webapp.example/event?id=3"
        val intent = Intent(RuntimeEnvironment.getApplication(), BasicWebActivity::class.java)
            .putExtra("url", url).putExtra("type", 1).putExtra("title", "Event")
        val screen = Robolectric.buildActivity(BasicWebActivity::class.java, intent).setup()
        val web = screen.get()
        val page = web.findViewById<WebView>(R.id.web_view)
        val toolbar = web.findViewById<BaseToolbar>(R.id.web_toolbar)
        // The shadow records the URL instead of loading it.
        assertEquals(url, shadowOf(page).lastLoadedUrl)
        assertEquals("Event", toolbar.titleView.text.toString())

        val bridge = shadowOf(page).getJavascriptInterface("LitBridge") as BasicWebActivity.JsBridge
        // getQueryParam returns a JSON string, whose uid and token must match the signed-in guest.
        val query = JSONObject(bridge.getQueryParam())
        assertEquals(user.uid, query.getString("uid"))
        assertEquals(user.token, query.getString("token"))
        // The title set through the bridge replaces the one from the extra in the custom toolbar
        // title view.
        bridge.setTitle("Rules")
        assertEquals("Rules", toolbar.titleView.text.toString())

        // A page of another host gets no bridge.
        val other = Intent(RuntimeEnvironment.getApplication(), BasicWebActivity::class.java).putExtra("url", "https://elsewhere.example/")
        val otherPage = Robolectric.buildActivity(BasicWebActivity::class.java, other).setup().get().findViewById<WebView>(R.id.web_view)
        // The bridge depends on the host: a page on another site gets no interface under that
        // name.
        assertNull(shadowOf(otherPage).getJavascriptInterface("LitBridge"))

        // The page asks for the login: the screen closes and the user is signed out.
        bridge.jumpLoginPage()
        assertTrue(web.isFinishing)
        // Sign-out is checked only after the screen has been taken through pause, stop and
        // destroy.
        screen.pause().stop().destroy()
        assertFalse(LoginModel.isLoggedIn())
    }

    @Test
    fun theBridgeStaysOnTheAppsOwnSiteAndOpensNoScreenInsideTheApp() {
        signInAsGuest()
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, BasicWebActivity::class.java)
            .putExtra("url", "https://webapp.example/event?id=3").putExtra("type", 1)
        val web = Robolectric.buildActivity(BasicWebActivity::class.java, intent).setup().get()
        val page = web.findViewById<WebView>(R.id.web_view)
        val client = shadowOf(page).webViewClient
        // Drains the starts left over from sign-in and screen start, so the next read sees only
        // what this test's calls start.
        while (shadowOf(app).nextStartedActivity != null) Unit

        // A link to another page of the app's site opens in the same screen.
        assertFalse(client.shouldOverrideUrlLoading(page, "https://webapp.example/rules"))
        // A link to another site opens in the browser, not in the page that holds the bridge.
        val link = "https://elsewhere.example/news"
        // Registers an activity that resolves the view intent for the link, giving the screen
        // somewhere to send it.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } })
        assertTrue(client.shouldOverrideUrlLoading(page, link))
        // The link leaves the app as a view intent whose data is the link itself.
        assertEquals(link, shadowOf(web).nextStartedActivity.dataString)

        // The page asks to open a screen inside the app by its class: it may only go to an app that takes web links.
        val bridge = shadowOf(page).getJavascriptInterface("LitBridge") as BasicWebActivity.JsBridge
        // The intent URI names MainActivity by its component; the test expects the bridge to drop
        // the component and add CATEGORY_BROWSABLE, so only activities that accept web links can
        // be reached.
        bridge.jump2Activity("intent:#Intent;component=${app.packageName}/${MainActivity::class.java.name};end")
        val started = shadowOf(app).nextStartedActivity
        assertNull(started.component)
        assertTrue(started.hasCategory(Intent.CATEGORY_BROWSABLE))
    }

    /** The page sets its title through the bridge, which the WebView calls on a thread of its own. */
    @Test
    fun aTitleThePageSetsFromTheBridgesThreadShowsInTheToolbar() {
        signInAsGuest()
        val intent = Intent(RuntimeEnvironment.getApplication(), BasicWebActivity::class.java)
            .putExtra("url", "https://webapp.example/event?id=3").putExtra("type", 1).putExtra("title", "Event")
        val web = Robolectric.buildActivity(BasicWebActivity::class.java, intent).setup().get()
        val bridge = shadowOf(web.findViewById<WebView>(R.id.web_view)).getJavascriptInterface("LitBridge") as BasicWebActivity.JsBridge

        var failure: Throwable? = null
        // Calls the bridge on a new thread, as the WebView would; anything thrown is kept in
        // failure and not lost with the thread.
        val bridgeThread = Thread { try { bridge.setTitle("Rules") } catch (e: Throwable) { failure = e } }
        bridgeThread.start()
        // join makes failure visible here; the idle then runs whatever the call posted to the main
        // thread.
        bridgeThread.join()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(failure)
        // The title shows only after the main looper runs, so the update is expected to be posted
        // to the UI thread.
        assertEquals("Rules", web.findViewById<BaseToolbar>(R.id.web_toolbar).titleView.text.toString())
    }

    /** The page asks for a work; the picked world reaches the page as the JSON the app made, quotes and all. */
    @Test
    fun aPickedWorldWithQuotesInItsNameReachesThePageIntact() {
        val user = signInAsGuest()
        // The name holds an apostrophe and double quotes, which break a JSON or JavaScript literal
        // built by string joining.
        StubBackend.area(HomeArea::class.java).addWorld("w1", "Ann's \"Big\" Castle", uid = user.uid!!)
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, BasicWebActivity::class.java)
            .putExtra("url", "https://webapp.example/event?id=3").putExtra("type", 1)
        val web = Robolectric.buildActivity(BasicWebActivity::class.java, intent).setup().get()
        val page = web.findViewById<WebView>(R.id.web_view)
        val bridge = shadowOf(page).getJavascriptInterface("LitBridge") as BasicWebActivity.JsBridge
        // Drains earlier starts so the next start read is the picker's.
        while (shadowOf(app).nextStartedActivity != null) Unit

        bridge.onSelectWorks()
        val picker = Robolectric.buildActivity(BrilaRixActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // Re-read on each poll: it finds the RecyclerView of the first BrilaRixListFragment that
        // has a view, which may not exist yet.
        val list = {
            picker.supportFragmentManager.fragments.filterIsInstance<BrilaRixListFragment>()
                .firstOrNull { it.view != null }?.requireView()?.findViewById<UniListView>(R.id.list)?.recyclerView
        }
        waitFor { (list()?.adapter?.itemCount ?: 0) > 0 }
        val recycler = list()!!
        // Robolectric does no layout by itself; measuring and laying out at 1080x1920 creates the
        // rows, so child 0 exists.
        recycler.measure(0, 0)
        recycler.layout(0, 0, 1080, 1920)
        assertEquals("Ann's \"Big\" Castle", recycler.getChildAt(0).findViewById<TextView>(R.id.feature_tv_name).text.toString())
        // Tapping the row should hand the world back to the web screen, which then evaluates a
        // script on the page.
        recycler.getChildAt(0).performClick()

        // The script calls window.nativeCallBack with one string literal; what the page receives is its value.
        val script = shadowOf(page).lastEvaluatedJavascript
        // Cuts the argument out of a script ending in ")})();". For example, from a wrapper that
        // calls window.nativeCallBack("a\"b") the cut leaves "a\"b", quotes included.
        val literal = script.substringAfter("window.nativeCallBack(").substringBeforeLast(")})();")
        // Wrapping the literal in brackets lets JSONArray parse it as one JSON string, undoing the
        // escaping the way the page would.
        val message = JSONArray("[$literal]").getString(0)
        assertTrue(message, message.startsWith("onSelectWorks:"))
        // After the prefix comes a JSON object carrying the world's id and name.
        val work = JSONObject(message.removePrefix("onSelectWorks:"))
        assertEquals("w1", work.getString("id"))
        assertEquals("Ann's \"Big\" Castle", work.getString("name"))
    }
}
