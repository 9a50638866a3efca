/*
 * Tests a world's label picker using labels put into the shared AppConfigManager config, with the
 * test itself registered on the default EventBus to catch what is posted. The world arrives with
 * l1 already set, so only that button starts selected. Tapping a third label updates the count in
 * the title, and submitting posts one BudLabelFilter carrying the world's id and both picked ids
 * before the screen finishes. tearDown unregisters the test and clears the labels from the shared
 * config.
 */
package com.cyrerio.uni.business.timeline

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import app.config2.AppConfigManager
import com.cyrerio.config.WorkTag
import com.cyrerio.uni.R
import com.cyrerio.uni.business.BudLabelFilter
import com.cyrerio.uni.business.home.entity.BudEntity
import app.ui.binding.FlowButtonsBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A world's label picker: the world's labels start picked, a tap adds one, OK hands the picked ids back. */
@RunWith(RobolectricTestRunner::class)
class LabelListActivityTest {

    /**
     * Filled by onFilter on each BudLabelFilter posted while this test is registered.
     */
    val posted = mutableListOf<BudLabelFilter>()

    /**
     * EventBus finds this handler by its annotation; it must be public, which Kotlin members are
     * by default.
     */
    @Subscribe
    fun onFilter(filter: BudLabelFilter) {
        posted += filter
    }

    @Before
    fun setUp() {
        // Three labels with a limit of three, so the title is expected to read as picked out of 3.
        AppConfigManager.config.world_labels = listOf(WorkTag("l1", "Castle"), WorkTag("l2", "Sky"), WorkTag("l3", "Sea"))
        AppConfigManager.config.label_limit = 3
        // Registered after the config is set, so that anything posted during the test is caught.
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
        AppConfigManager.config.world_labels = emptyList()
    }

    @Test
    fun pickedLabelsAreHandedBack() {
        // Only l1 is set, so only the first button should start selected.
        val bud = BudEntity(id = "w1").apply { type = 1; labels = listOf("l1") }
        val activity = Robolectric.buildActivity(LabelListActivity::class.java, Intent().putExtra("bud", bud)).setup().get()
        val binding = activity.binding as FlowButtonsBinding
        val views = (0 until binding.tags.childCount).map { binding.tags.getChildAt(it) as TextView }
        assertEquals(listOf("Castle", "Sky", "Sea"), views.map { it.text.toString() })
        // Selection follows the order of the configured labels.
        assertEquals(listOf(true, false, false), views.map { it.isSelected })

        views[2].performClick()
        // After l1 and l3 are picked, the title shows 2 of the limit 3.
        assertEquals(activity.getString(R.string.tag) + "(2/3)", binding.toolbar.titleView.text.toString())
        binding.submitButton.performClick()
        // Runs the main-looper work the submit click queued before the posted list is read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("w1", posted.single().budId)
        // Compared as a set because the order of the ids is not under test.
        assertEquals(setOf("l1", "l3"), posted.single().labelIdList.toSet())
        assertTrue(activity.isFinishing)
    }
}
