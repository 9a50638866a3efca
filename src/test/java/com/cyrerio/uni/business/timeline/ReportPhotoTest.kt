/*
 * Checks the picture list of ReportActivity, opened with a user id and pageName profile as the
 * profile's report option opens it. The first tile starts MediaExplorerActivity for a result with
 * request code 500. Feeding back one content Uri under Explorer.EXTRA_RESULT replaces the add tile
 * (item type 2) with a picture item (type 1), and the picture's delete view brings the add tile
 * back. firstTile measures and lays out the RecyclerView by hand so that it has child views to
 * click.
 */
package com.cyrerio.uni.business.timeline

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.valdator.app.component.explorer.Explorer
import com.valdator.app.component.explorer.media.MediaExplorerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stub.backend.StubBackend

/** The report screen's picture list: its add tile opens the explorer, the pick replaces the tile, and deleting it brings the tile back. */
@RunWith(RobolectricTestRunner::class)
class ReportPhotoTest {
    /**
     * Kept so tearDown can destroy the screen.
     */
    private var screen: ActivityController<ReportActivity>? = null

    @Before
    fun setUp() {
        StubBackend.start()
        LoginModel.userInfo = UserInfo(uid = "u1", token = "t1")
    }

    @After
    fun tearDown() {
        screen?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        StubBackend.stop()
        LoginModel.userInfo = UserInfo()
    }

    /**
     * Runs pending main-thread work, then measures the list at 1080 by 1920 and lays it out so it
     * creates its child views. Returns the first child.
     */
    private fun firstTile(list: RecyclerView): View {
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.getChildAt(0)
    }

    @Test
    fun aPickedPictureReplacesTheAddTileUntilDeleted() {
        // as the profile's report option opens it
        val intent = Intent().putExtra("id", "u2").putExtra("pageName", "profile")
        screen = Robolectric.buildActivity(ReportActivity::class.java, intent).setup()
        val activity = screen!!.get()
        val list = activity.findViewById<RecyclerView>(R.id.choose_photo)

        firstTile(list).performClick()
        // Robolectric records the intent started for a result instead of launching it.
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaExplorerActivity::class.java.name, pick.intent.component!!.className)
        // The result delivered below is matched to this request code.
        assertEquals(500, pick.requestCode)

        val picture = Uri.parse("content://media/external/images/media/7")
        // receiveResult hands the activity RESULT_OK and a list holding the one Uri, as the
        // explorer would.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putParcelableArrayListExtra(Explorer.EXTRA_RESULT, arrayListOf(picture)))
        assertEquals(listOf(picture), activity.adapter.images.map { it.uri })
        // A single item of type 1: the picture took the add tile's place rather than being added
        // beside it.
        assertEquals(listOf(1), activity.adapter.data.map { it.itemType })

        // The list is laid out again, because its first child is now the picture item, whose
        // delete view is clicked.
        firstTile(list).findViewById<View>(R.id.delete).performClick()
        assertEquals(0, activity.adapter.images.size)
        // No images and a single add tile of type 2 again.
        assertEquals(listOf(2), activity.adapter.data.map { it.itemType })
    }
}
