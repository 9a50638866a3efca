package com.cyrerio.uni.business.explorer.ipc

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import androidx.appcompat.app.AppCompatActivity
import com.cyrerio.uni.business.explorer.ExplorerHolderActivity
import com.valdator.app.component.explorer.Explorer
import com.valdator.app.component.explorer.media.MediaExplorerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The explorer service, as the Unity player's process asks it to pick media through its binder. */
@RunWith(RobolectricTestRunner::class)
class MainExplorerServiceTest {

    /** The device's media store: each uri's file path under the DATA column. */
    class MediaStoreProvider : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf(MediaStore.Video.Media.DATA)).apply { addRow(arrayOf("/sdcard/DCIM/${uri.lastPathSegment}.mp4")) }
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(File.createTempFile("media", ".mp4"), ParcelFileDescriptor.MODE_READ_ONLY)
        override fun getType(uri: Uri) = "video/mp4"
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    @Test
    fun aVideoPickedInTheExplorerReachesTheCallerAsItsPath() {
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media.test")
        // The play screen is the top activity when the scene asks for a video.
        val player = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val binder = Robolectric.buildService(MainExplorerService::class.java).create().get().onBind(Intent())
        val picked = mutableListOf<List<String>?>()
        MainExplorer.MainExplorerStub.asInterface(binder).pickMedia(3, 20L * 1048576, 1,
            object : MediaSelectCallback.MediaSelectCallbackStub() {
                override fun onSuccess(fileList: List<String>?) {
                    picked.add(fileList)
                }
            })

        val holder = Robolectric.buildActivity(ExplorerHolderActivity::class.java, shadowOf(player).nextStartedActivity).setup()
        val explorer = shadowOf(holder.get()).nextStartedActivityForResult
        assertEquals(MediaExplorerActivity::class.java.name, explorer.intent.component!!.className)
        // The explorer is asked for videos of up to 20 MB.
        assertEquals(3, Explorer.request!!.pickMode)
        assertEquals(20.0, Explorer.request!!.maxVideoSize, 0.0)

        val result = Intent().putParcelableArrayListExtra(Explorer.EXTRA_RESULT, arrayListOf(Uri.parse("content://media.test/video/7")))
        shadowOf(holder.get()).receiveResult(explorer.intent, Activity.RESULT_OK, result)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(listOf("/sdcard/DCIM/7.mp4")), picked)
        assertTrue(holder.get().isFinishing)
    }
}
