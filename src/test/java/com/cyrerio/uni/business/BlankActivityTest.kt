package com.cyrerio.uni.business

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The blank screen: when it is the app's only screen it hands over to the main one; it always closes. */
@RunWith(RobolectricTestRunner::class)
class BlankActivityTest {

    @Test
    fun theBlankScreenAloneOpensTheMainScreenAndCloses() {
        val blank = Robolectric.buildActivity(BlankActivity::class.java).setup().get()

        assertEquals(MainActivity::class.java.name, shadowOf(blank).nextStartedActivity.component!!.className)
        assertTrue(blank.isFinishing)
    }
}
