package partychat

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.party3.PartyManager
import com.blankj.utilcode.util.Utils
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.party.partyactivity.PartyChatActivity
import com.google.gson.JsonObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import pay.waitForMovingClock
import router.buildUri
import start.StartApp
import stub.backend.LoginArea
import stub.backend.StubBackend

/**
 * The way into a party room that FollowPartyTest and PartyInfoSheetTest share: the stub backend
 * with the users given, the first signed in; the room opened through its route (/party/room) from
 * a plain screen, and PartyChatActivity started with the intent the route started. close() (in
 * @After) destroys what was started, leaves the room and stops the backend.
 */
class PartyRoomEntry {
    private val screens = mutableListOf<ActivityController<*>>()

    fun <T : Activity> start(type: Class<T>, intent: Intent?): T =
        Robolectric.buildActivity(type, intent).also { screens.add(it) }.setup().get()

    fun signIn(vararg users: Pair<String, String>) {
        Utils.init(RuntimeEnvironment.getApplication())
        StubBackend.start()
        val login = StubBackend.area(LoginArea::class.java)
        for ((uid, name) in users) {
            login.users[uid] = JsonObject().apply { addProperty("uid", uid); addProperty("nickname", name) }
        }
        val (uid, name) = users.first()
        login.current = uid
        StartApp.StartSupport.phoneNetworks()
        LoginModel.loginUser(RuntimeEnvironment.getApplication(), UserInfo(uid = uid, token = "t-$uid", nickname = name), "guest", null, null)
    }

    fun openRoom(id: String): PartyChatActivity {
        val feed = start(AppCompatActivity::class.java, null)
        buildUri("/party/room").b("id", id).d(null, null)
        var started: Intent? = null
        waitForMovingClock { started = started ?: shadowOf(feed).nextStartedActivity.takeIf { it?.component?.className == PartyChatActivity::class.java.name }; started != null }
        return start(PartyChatActivity::class.java, started)
    }

    fun close() {
        screens.reversed().forEach { it.pause().stop().destroy() }
        PartyManager.getInstance().session?.let { PartyManager.getInstance().releaseSession(it, 0) }
        StubBackend.stop()
    }
}
