/*
 * Drives the create screen under Robolectric against the stub backend. Each test builds
 * CreateNewActivity and clicks a tile, then idles the main looper so the sub-type dialog is shown.
 * It lays out the dialog's list by hand so rows exist, clicks a row and checks the intent handed
 * to UniPlayActivity. Setup signs a user in on LoginModel and decodes the bundled Unity resources
 * synchronously. Teardown clears UnityLauncher.sceneLaunched, and the tile loop also clears it
 * before each pass. The campaign test seeds a scroll on the backend and polls until the event area
 * shows it.
 */
package com.cyrerio.uni.business.home.create

import android.content.Intent
import android.os.Looper
import android.view.View
import app.unity.ResourceDecodeTask
import com.cyrerio.UnityLauncher
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.unity.UniPlayActivity
import com.cyrerio.unity.UniResource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.backend.HomeArea
import stub.backend.StubBackend
import app.bud.EventBannerAdapter
import databinding.ActivityCreateNewBinding
import pay.waitFor

@RunWith(RobolectricTestRunner::class)
class CreateNewTest {

    @Before
    fun start() {
        // Paired with StubBackend.stop() in stop(); data seeded later, such as the campaign
        // scroll, goes into this running instance.
        StubBackend.start()
        // The session is set straight on LoginModel, with no login request.
        LoginModel.userInfo = UserInfo(uid = "u1", token = "t1")
        // What UniResource.init runs at the app's start: the bundled Unity resources are decoded
        // before a scene opens (run here on the test's thread).
        ResourceDecodeTask(false).run()
        // Setup fails here if the synchronous decode did not leave UniResource in load state 2,
        // rather than later inside a test.
        assertEquals(2, UniResource.loadState)
    }

    @After
    fun stop() {
        // Cleared after every test so each one starts with the flag false.
        UnityLauncher.sceneLaunched = false
        StubBackend.stop()
    }

    @Test
    fun theWorldTileOffersItsSubTypesAndAPickedServerWorldOpensTheEditor() {
        // As the route /create/new opens it.
        val create = Robolectric.buildActivity(CreateNewActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), CreateNewActivity::class.java)).setup().get()
        // The dialog is added by a fragment transaction that runs on the main looper, so the
        // looper must be idled before the lookup by tag.
        create.binding.sectionTwo.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = create.supportFragmentManager.findFragmentByTag("CreateSubTypeDialog") as CreateSubTypeDialog
        val items = dialog.binding.itemList
        // The list is not laid out on its own here, so it is measured and laid out at 1080x1920 by
        // hand; without this the RecyclerView has no child rows to click.
        items.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        items.layout(0, 0, 1080, 1920)
        // The world tile's dialog must hold exactly two rows, and the second is picked.
        assertEquals(2, items.childCount)
        items.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val editor = shadowOf(create).nextStartedActivity
        assertEquals(UniPlayActivity::class.java.name, editor.component!!.className)
        assertEquals("create_new_world", editor.getStringExtra("source"))
        assertEquals(0, editor.getIntExtra("sceneType", -1))
        // The -1 defaults make a missing extra fail the check instead of passing as 0.
        assertEquals(1, editor.getIntExtra("room_type", -1))
        // The create screen finishes itself once the editor is started.
        assertTrue(create.isFinishing)
    }

    @Test
    fun theClothingPropAndVehicleTilesEachOfferTheirTypeAndOpenItsEditor() {
        // Tiles and expected values are paired by position through zip: sectionFive with clothing
        // and 2, sectionThree with weapon and 3, sectionTen with vehicle and 8.
        val tiles = listOf<(ActivityCreateNewBinding) -> View>({ it.sectionFive }, { it.sectionThree }, { it.sectionTen })
        for ((tile, type) in tiles.zip(listOf("clothing" to 2, "weapon" to 3, "vehicle" to 8))) {
            // Cleared before each pass because one test method launches three scenes in a row.
            UnityLauncher.sceneLaunched = false
            val create = Robolectric.buildActivity(CreateNewActivity::class.java,
                Intent(RuntimeEnvironment.getApplication(), CreateNewActivity::class.java)).setup().get()
            tile(create.binding).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val items = (create.supportFragmentManager.findFragmentByTag("CreateSubTypeDialog") as CreateSubTypeDialog).binding.itemList
            items.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            items.layout(0, 0, 1080, 1920)
            // The first row of each tile's dialog is picked.
            items.getChildAt(0).performClick()
            shadowOf(Looper.getMainLooper()).idle()

            val editor = shadowOf(create).nextStartedActivity!!
            // For the first pair this expects the source create_new_clothing.
            assertEquals("create_new_${type.first}", editor.getStringExtra("source"))
            assertEquals(type.second, editor.getIntExtra("sceneType", -1))
            // Int.MIN_VALUE, not the -1 default, shows the extra is put on the intent with that
            // value rather than left out.
            assertEquals(Int.MIN_VALUE, editor.getIntExtra("sub_type", -1))
        }
    }

    @Test
    fun aRunningCampaignsScrollShowsInTheEventArea() {
        // Seeded before the activity is built, so the screen's first fetch already finds it.
        StubBackend.area(HomeArea::class.java).addScroll("c1", "Build a castle this week")
        val create = Robolectric.buildActivity(CreateNewActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), CreateNewActivity::class.java)).setup().get()
        // The campaigns arrive asynchronously, so the test polls until the event container turns
        // visible.
        waitFor { create.binding.eventContainer.visibility == View.VISIBLE }
        // Index 0 of the banner adapter must hold the seeded scroll's text.
        assertEquals("Build a castle this week", (create.binding.bannerView.adapter as EventBannerAdapter).getData(0).scroll)
    }
}
