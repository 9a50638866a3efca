/*
 * Drives the account screen of the settings activity under Robolectric against the stub backend.
 * It checks row labels, deleting a guest or Google account, changing the password, cancelling the
 * create-password dialog, and linking a Google account that already has its own user. Each test
 * signs in, either as a guest or through the login API, then reaches the screen through
 * openAccount, which clicks the settings list's account row. It then follows the intents or
 * dialogs that the screen produces. setUp starts the backend and registers a click listener;
 * tearDown destroys every collected controller, removes the listener and stops the backend, in
 * that order.
 */
package settings

import analytics.AnalyticsManager
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.dialog2.PasswordSetSuccessDialog
import app.network.support.ApiClient
import app.ui.listing.ConfirmDialog
import com.cyrerio.uni.R
import com.cyrerio.uni.business.BasicWebActivity
import com.cyrerio.uni.business.login.BindThirdPlatformActivity
import com.cyrerio.uni.business.login.GoogleLoginActivity
import com.cyrerio.uni.business.login.LoginApi
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.LoginTestSupport.signInAsGuest
import com.cyrerio.uni.business.login.LoginTestSupport.waitFor
import com.cyrerio.uni.business.login.PasswordCreateActivity
import com.cyrerio.uni.business.more.SettingActivity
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import start.StartApp
import stub.backend.LoginArea
import stub.backend.StubBackend

/** The account screen (settings, account): deleting the account, changing the password, linking a platform. */
@RunWith(RobolectricTestRunner::class)
class AccountFragmentTest {

    /**
     * Each analytics click as page_name/page_element, in the order tracked; the guest deletion
     * test compares its last two entries.
     */
    private val clicks = mutableListOf<String>()
    /**
     * Added to AnalyticsManager.listeners in setUp and removed in tearDown, since that list lives
     * on AnalyticsManager rather than on this test instance.
     */
    private val listener = object : AnalyticsManager.TrackListener {
        override fun onTrack(eventName: String, properties: JSONObject, logTime: Long) {
            // Events other than click are ignored; optString gives an empty string for a missing
            // property, so a click without page_element is recorded as "page/".
            if (eventName == "click") clicks += properties.optString("page_name") + "/" + properties.optString("page_element")
        }
    }
    /**
     * Controllers of activities built during a test; tearDown pauses, stops and destroys each one
     * so no activity outlives its test.
     */
    private val screens = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() {
        // The backend is started before anything else, as the sign-ins and screens in every test
        // call it.
        StubBackend.start()
        AnalyticsManager.listeners.add(listener)
    }

    @After
    fun tearDown() {
        // Activities are taken down first, while the backend is still running; stopping the
        // backend comes last.
        screens.forEach { it.pause().stop().destroy() }
        AnalyticsManager.listeners.remove(listener)
        StubBackend.stop()
    }

    /** Settings, then its account row, as the user reaches the account screen. */
    private fun openAccount(): Pair<SettingActivity, AccountFragment> {
        // setup() takes the settings activity through create, start and resume; the controller is
        // kept so tearDown can destroy it.
        val controller = Robolectric.buildActivity(SettingActivity::class.java).setup()
        screens += controller
        val activity = controller.get()
        // Runs what the activity posted to the main looper, so the settings fragment is attached
        // before it is looked up.
        ShadowLooper.idleMainLooper()
        val settings = activity.supportFragmentManager.findFragmentById(R.id.fragment_root) as SettingsFragment
        val list = settings.binding.recyclerView
        // The list is measured and laid out by hand on a 1080 by 4000 area so its rows are bound
        // as child views before they are searched; first throws if the account row is not among
        // them.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
            .filterIsInstance<SettingsFragment.SettingsAdapter.MoreItemViewHolder>()
            .first { it.vb.nameText.text == activity.getString(R.string.account) }
            .itemView.performClick()
        // Lets the transaction started by the click run, after which fragment_root holds the
        // account fragment in place of the settings one.
        ShadowLooper.idleMainLooper()
        return activity to activity.supportFragmentManager.findFragmentById(R.id.fragment_root) as AccountFragment
    }

    /**
     * Clicks ok on the account fragment's dialog with this tag and runs the looper; the cast fails
     * if no such dialog is attached, so the caller must have opened it first.
     */
    private fun confirm(account: AccountFragment, tag: String) {
        val dialog = account.childFragmentManager.findFragmentByTag(tag) as DialogFragment
        dialog.requireView().findViewById<TextView>(R.id.ok).performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun theAccountScreensRowsAreLabelled() {
        signInAsGuest()
        val (activity, account) = openAccount()
        // Each row id is paired by position with the expected string resource, so a wrong label on
        // any of the four rows fails the comparison.
        val rows = listOf(R.id.logout, R.id.edit_password, R.id.bind_third_platform, R.id.delete_account)
            .map { account.requireView().findViewById<TextView>(it).text.toString() }
        assertEquals(listOf(R.string.log_out, R.string.edit_pwd, R.string.binding_with_platforms, R.string.delete_account)
            .map { activity.getString(it) }, rows)
    }

    @Test
    fun deletingAGuestAccountSendsItToBindAPlatformFirst() {
        // The guest's uid is compared afterwards, locally and on the backend.
        val guest = signInAsGuest()
        val (activity, account) = openAccount()
        // Only a guest account has the bind entry.
        assertTrue(account.requireView().findViewById<View>(R.id.bind_third_platform).isShown)

        // Delete first shows the delete_account dialog; the looper run lets it attach before
        // confirm looks it up by tag.
        account.requireView().findViewById<View>(R.id.delete_account).performClick()
        ShadowLooper.idleMainLooper()
        confirm(account, "delete_account")

        // For a guest, the confirmed deletion only starts the bind screen.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(BindThirdPlatformActivity::class.java.name, next.component!!.className)
        // Nothing is deleted: the guest stays signed in, on the backend too.
        assertEquals(guest.uid, LoginModel.userInfo.uid)
        // The backend's user table still holds the guest's uid.
        assertTrue(StubBackend.area(LoginArea::class.java).users.containsKey(guest.uid))
        // The delete row click and the dialog's confirm are the last two clicks, in that order,
        // each as the listener joins page_name and page_element.
        assertEquals(listOf("setting/delete_account", "guest_delete_account /confirm"), clicks.takeLast(2))
    }

    @Test
    fun deletingAGoogleAccountOpensTheAccountDeletionPage() {
        // Logs in through the login API directly with type 1 and a Google token, then stores the
        // returned user, so the screen opens as that user instead of a guest.
        val user = ApiClient.api.create(LoginApi::class.java).loginCall(mapOf("type" to 1,
            "gg_token" to "google-own", "app_list" to ArrayList<Any>())).execute().body()!!.data!!
        LoginModel.saveUserInfo(user)
        val (activity, account) = openAccount()

        // No dialog is confirmed here; one click on delete is enough to start the web activity.
        account.requireView().findViewById<View>(R.id.delete_account).performClick()
        ShadowLooper.idleMainLooper()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(BasicWebActivity::class.java.name, next.component!!.className)
        // The started activity's url extra names the account deletion page.
        assertTrue(next.getStringExtra("url")!!.contains("uni-del-account"))
    }

    @Test
    fun thePasswordIsChangedFromTheAccountScreenWithTheOldOne() {
        val user = signInAsGuest()
        val login = StubBackend.area(LoginArea::class.java)
        // Gives the guest's uid a stored password on the backend and sets is_uni_account to 1; the
        // user is saved before the screen opens so the screen reads the changed user.
        login.passwords[user.uid!!] = "oldpass99"
        user.is_uni_account = 1
        LoginModel.saveUserInfo(user)
        val (activity, account) = openAccount()

        account.requireView().findViewById<View>(R.id.edit_password).performClick()
        ShadowLooper.idleMainLooper()
        // The edit row opens the create_password dialog, and confirming it starts the password
        // screen.
        confirm(account, "create_password")
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(PasswordCreateActivity::class.java.name, next.component!!.className)

        // The password screen is built from the very intent the account screen started, so it
        // receives whatever extras that intent carries.
        val controller = Robolectric.buildActivity(PasswordCreateActivity::class.java, next).setup()
        screens += controller
        val screen = controller.get()
        val b = screen.binding
        // Old password in bottomSection, the new one twice in topSection and extraSection;
        // nameText must be enabled before it is clicked.
        b.bottomSection.contentInput.setText("oldpass99")
        b.topSection.contentInput.setText("newpass12")
        b.extraSection.contentInput.setText("newpass12")
        assertTrue(b.nameText.isEnabled)
        b.nameText.performClick()

        // The change completes asynchronously, so the test polls until the success dialog is added
        // instead of asserting at once.
        waitFor("the success dialog") {
            screen.supportFragmentManager.findFragmentByTag("PasswordSetSuccessDialog") != null
        }
        // The backend now stores the new password for this uid, and the success dialog carries the
        // same value.
        assertEquals("newpass12", login.passwords[user.uid!!])
        val dialog = screen.supportFragmentManager.findFragmentByTag("PasswordSetSuccessDialog") as PasswordSetSuccessDialog
        assertEquals("newpass12", dialog.password)
    }

    @Test
    fun cancelOnTheCreatePasswordDialogOnlyClosesIt() {
        val guest = signInAsGuest()
        val (activity, account) = openAccount()

        account.requireView().findViewById<View>(R.id.edit_password).performClick()
        ShadowLooper.idleMainLooper()
        // The same dialog as in the password test, closed here with cancel instead of ok.
        val dialog = account.childFragmentManager.findFragmentByTag("create_password") as DialogFragment
        dialog.requireView().findViewById<TextView>(R.id.cancel).performClick()
        ShadowLooper.idleMainLooper()

        // The guest stays signed in and on the account screen.
        assertTrue(LoginModel.isLoggedIn())
        assertEquals(guest.uid, LoginModel.userInfo.uid)
        // No activity was started, and the dialog is no longer in the child fragment manager.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertNull(account.childFragmentManager.findFragmentByTag("create_password"))
    }

    @Test
    fun aGoogleAccountWithItsOwnUserIsAskedForAndTheGuestIsLeftForIt() {
        // The backend's login area, read at the end for the token's mapping and the guest's
        // record.
        val login = StubBackend.area(LoginArea::class.java)
        // The Google account signed in before, on another phone: it has its own user.
        val owner = ApiClient.api.create(LoginApi::class.java).loginCall(mapOf("type" to 1,
            "gg_token" to "google-owned", "app_list" to ArrayList<Any>())).execute().body()!!.data!!
        // The guest signs in after the owner's login, so the guest is the current user while the
        // Google token already maps to the owner on the backend.
        val guest = signInAsGuest()
        // The login checks the phone's network first.
        StartApp.StartSupport.phoneNetworks()
        // The account screen opens for the guest, so its bind entry is present to be clicked.
        val (activity, account) = openAccount()
        val bindEntry = account.requireView().findViewById<View>(R.id.bind_third_platform)
        bindEntry.performClick()
        // The bind screen is built from the intent the account screen started, and the Google
        // screen from the intent the bind screen started for result.
        val bind = Robolectric.buildActivity(BindThirdPlatformActivity::class.java, shadowOf(activity).nextStartedActivity)
            .setup().also { screens += it }.get()
        bind.binding.ggContainer.performClick()
        val google = Robolectric.buildActivity(GoogleLoginActivity::class.java, shadowOf(bind).nextStartedActivityForResult.intent)
            .setup().also { screens += it }.get()

        // The picker's account, as its result hands it to the screen.
        google.loginWithGoogleToken("google-owned", LoginModel.userInfo.guestid)
        // Logging in with a token that already has a user stops at a confirmation dialog; until it
        // is answered, the guest remains the current user.
        waitFor("the question") { google.supportFragmentManager.fragments.any { it is ConfirmDialog && it.view != null } }
        assertEquals(guest.uid, LoginModel.userInfo.uid)
        (google.supportFragmentManager.fragments.first { it is ConfirmDialog } as ConfirmDialog)
            .requireView().findViewById<TextView>(R.id.ok).performClick()

        // Confirming lets the login complete asynchronously; the Google screen finishing marks its
        // end.
        waitFor("the login") { google.isFinishing }
        assertEquals(owner.uid, LoginModel.userInfo.uid)
        // The backend maps gg:google-owned to the owner's uid, and the guest's record has
        // is_uni_account 0.
        assertEquals(owner.uid, login.logins["gg:google-owned"])
        assertEquals(0, login.users[guest.uid]!!.get("is_uni_account").asInt)
        // The account screen below hears of the change: the owner is no guest, so it has no bind entry.
        ShadowLooper.idleMainLooper()
        // bindEntry is the view looked up before the switch; after the looper runs, it is no
        // longer shown for the owner.
        assertFalse(bindEntry.isShown)
    }
}
