/*
 * Each test opens BasicWebActivity and calls nativeShare on its LitBridge JavaScript interface
 * with a text payload. It then finds a sheet item whose texts equal the item's name in the Compose
 * semantics of the sheet's dialog window, and invokes its click. Activities started earlier are
 * drained before the click, so nextStartedActivity afterwards shows only what the item launched.
 * The WhatsApp tests install or leave out the com.whatsapp package through Robolectric's package
 * manager. The copy test reads the system clipboard, and toasts are read through latestToastText.
 */
package app.share2

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.blankj.utilcode.util.Utils
import com.cyrerio.uni.R
import com.cyrerio.uni.business.BasicWebActivity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import pay.latestToastText
import pay.nodes
import pay.waitForMovingClock
import stub.backend.LoginArea
import stub.backend.StubBackend

/**
 * A web page's share sheet (ShareSheetFragment, from the page's nativeShare) to outside the app:
 * WhatsApp gets the text through the system's send intent, bound to its package, when it is
 * installed, and a notice shows when it is not; Copy link puts the text on the clipboard.
 */
@RunWith(RobolectricTestRunner::class)
class ShareOutsideAppTest {
    /**
     * Set in tapInSheet; tearDown destroys it only if a test got that far.
     */
    private var web: ActivityController<BasicWebActivity>? = null

    @Before
    fun setUp() {
        Utils.init(RuntimeEnvironment.getApplication())
        StubBackend.start()
        StubBackend.area(LoginArea::class.java).current = "100001"
        LoginModel.saveUserInfo(UserInfo(uid = "100001", token = "t", nickname = "Ann", rongcloud_token = "100001"))
    }

    @After
    fun tearDown() {
        web?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        StubBackend.stop()
        LoginModel.userInfo = UserInfo()
    }

    /**
     * Collects a node's text and, depth first, that of all its descendants; tapInSheet requires
     * the result to be exactly the item's name.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)

    /** The page's share button, then the sheet's item named [name]. */
    private fun tapInSheet(name: String) {
        val intent = Intent(RuntimeEnvironment.getApplication(), BasicWebActivity::class.java)
            .putExtra("url", "https://webapp.example/event?id=3").putExtra("type", 1)
        web = Robolectric.buildActivity(BasicWebActivity::class.java, intent).setup()
        val page = web!!.get()
        // Reaches the bridge the activity registered under LitBridge and calls it as page script
        // would.
        val bridge = shadowOf(page.findViewById<WebView>(R.id.web_view)).getJavascriptInterface("LitBridge") as BasicWebActivity.JsBridge
        // A text share whose content, Join my event, is the exact text each test expects to leave
        // the app.
        bridge.nativeShare("""{"type":"text","body":{"content":"Join my event"},"event":{}}""")
        shadowOf(Looper.getMainLooper()).idle()
        // The sheet is found by the tag it is shown with; the cast fails if another fragment holds
        // that tag.
        val sheet = page.supportFragmentManager.findFragmentByTag("WebShareToFragment") as ShareSheetFragment
        var item: SemanticsNode? = null
        // The dialog's window and compose content appear only as the clock moves, so the search
        // repeats; a missing window counts as not ready yet.
        waitForMovingClock {
            val root = sheet.dialog?.window?.decorView ?: return@waitForMovingClock false
            // An exact match, so an item showing extra text beside the name is not taken.
            item = nodes(root).firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null && texts(it) == listOf(name) }
            item != null
        }
        val app = RuntimeEnvironment.getApplication()
        // Drains every activity started so far, so the assertions see only what the click starts.
        while (shadowOf(app).nextStartedActivity != null) Unit
        item!!.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun whatsAppGetsThePagesTextThroughTheSendIntent() {
        val app = RuntimeEnvironment.getApplication()
        // Installing the package is what makes the WhatsApp item send instead of showing the
        // notice.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.whatsapp" })
        tapInSheet("WhatsApp")

        val send = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("com.whatsapp", send.`package`)
        assertEquals("text/plain", send.type)
        assertEquals("Join my event", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun whatsAppNotInstalledSendsNothingAndSaysSo() {
        tapInSheet("WhatsApp")

        // The click started no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.share_third_app_not_installed), latestToastText())
    }

    @Test
    fun copyLinkPutsThePagesTextOnTheClipboard() {
        val app = RuntimeEnvironment.getApplication()
        tapInSheet(app.getString(R.string.share_link))

        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The page's content, not its URL, ends up on the clipboard.
        assertEquals("Join my event", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(app.getString(R.string.share_link_success), latestToastText())
    }
}
