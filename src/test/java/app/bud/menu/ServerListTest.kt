/*
 * Checks that Join server on a world's detail page opens a BudDetailFragment sheet listing the
 * world's rooms, the one with more players first. enterRoom posts RoomAvailable calls straight to
 * StubBackend over HTTP as three other users. This puts two players in "eu-1" and one in "us-2"
 * before the page opens. The sheet is Compose, so its texts are collected from semantics nodes and
 * their order checked.
 */
package app.bud.menu

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.cyrerio.uni.business.home.GameDetailActivity
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pay.hasNoRunningRequest
import pay.nodes
import pay.waitFor
import stub.backend.HomeArea
import stub.backend.StubBackend

/** A world's server list: the detail page's Join server opens the sheet of the rooms players are in, fullest first. */
@RunWith(RobolectricTestRunner::class)
class ServerListTest {

    @Before
    fun setUp() {
        StubBackend.start()
        LoginModel.userInfo = UserInfo(uid = "u1", token = "t1")
    }

    @After
    fun tearDown() {
        StubBackend.stop()
        LoginModel.userInfo = UserInfo()
    }

    /** Another player [uid] enters room [node] of world [id] (their scene's room check). */
    private fun enterRoom(uid: String, id: String, node: String) {
        // The address is built from the node name, so every room gets a distinct address; ver 1
        // matches the ver set on the world below.
        val body = """{"id":"$id","ver":1,"nodename":"$node","addr":"$node.test:4043"}""".toRequestBody("application/json".toMediaType())
        // Each player is told apart by the uid header; the response is closed unread, and its
        // status is not checked.
        OkHttpClient().newCall(Request.Builder().url(StubBackend.url() + "api/game/request?cmd=RoomAvailable")
            .header("uid", uid).post(body).build()).execute().close()
    }

    @Test
    fun joinServerListsTheWorldsRoomsFullestFirst() {
        // The world is owned by "u2", not the signed-in "u1", and its ver is set to 1 to match the
        // rooms entered.
        StubBackend.area(HomeArea::class.java).addWorld("w1", "Sky Castle", uid = "u2")["ver"] = 1
        // u3 in us-2, u4 and u5 in eu-1: two players against one, so eu-1 must come first.
        enterRoom("u3", "w1", "us-2")
        enterRoom("u4", "w1", "eu-1")
        enterRoom("u5", "w1", "eu-1")
        // As a world card opens its detail page.
        val intent = Intent().putExtra("data", BudEntity(id = "w1")).putExtra("source", "world_for you")
        val activity = Robolectric.buildActivity(GameDetailActivity::class.java, intent).setup().get()
        // The name is filled only after the detail request returns, and the view model must have
        // no request still running before the click.
        waitFor { activity.budEntity.name.isNotEmpty() && activity.viewModel.hasNoRunningRequest() }

        activity.binding.serverListView.performClick()
        waitFor { activity.supportFragmentManager.fragments.any { it is BudDetailFragment && it.dialog != null } }
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<BudDetailFragment>().single()
        // Every Text entry of the sheet's semantics nodes, in tree order, with the view measured
        // first.
        fun texts() = nodes(sheet.dialog!!.window!!.decorView, measureFirst = true)
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }
        // us-2 is waited for, since it must be the second room listed.
        waitFor { texts().contains("us-2") }

        // Filtering to the two node names keeps their on-screen order: eu-1 (2 players) before
        // us-2 (1).
        assertEquals(listOf("eu-1", "us-2"), texts().filter { it == "eu-1" || it == "us-2" })
        // The player counts follow the same order, 2 then 1.
        assertEquals(listOf("2/30", "1/30"), texts().filter { it.endsWith("/30") })
    }
}
