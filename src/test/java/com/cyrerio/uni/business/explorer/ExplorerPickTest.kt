/*
 * Tests the holder screen that stands between a media pick's caller and the picker: when the
 * picker is cancelled, the caller's callback gets an empty list once and the holder closes. start2
 * takes no activity, but the holder's intent is read from the caller's shadow, so the caller must
 * be up before start2 runs.
 */
package com.cyrerio.uni.business.explorer

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The holder screen between a media pick's caller and the picker. */
@RunWith(RobolectricTestRunner::class)
class ExplorerPickTest {

    @Test
    fun aCancelledPickAnswersWithNothingAndClosesTheHolder() {
        val caller = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Each callback call is recorded, so both the count of calls and the paths are checked.
        val answers = mutableListOf<List<String>>()
        // The second argument is 10L * 1048576 = 10,485,760 bytes, a Long so the product cannot
        // overflow Int.
        ExplorerHolderActivity.Launcher.start2(1, 10L * 1048576, 1, object : ExplorerHolderActivity.PickCallback {
            override fun onPicked(paths: List<String>) {
                answers.add(paths)
            }
        })
        val holder = Robolectric.buildActivity(ExplorerHolderActivity::class.java, shadowOf(caller).nextStartedActivity).setup()
        // The picker the holder started for a result; its intent is needed to answer that request.
        val pickerIntent = shadowOf(holder.get()).nextStartedActivityForResult

        // A cancelled pick comes back with null data.
        shadowOf(holder.get()).receiveResult(pickerIntent.intent, Activity.RESULT_CANCELED, null)

        // Exactly one callback call, carrying an empty list.
        assertEquals(listOf(emptyList<String>()), answers)
        assertTrue(holder.get().isFinishing)
    }
}
