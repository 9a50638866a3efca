/*
 * Exercises BaseActivity through an empty subclass: the shared loading dialog and its flag, what a
 * cancel does, and how BaseToolbar routes titles and the home button. Each test builds a fresh
 * activity up to resumed state. After showing or dismissing, each test idles the main looper so
 * the fragment transactions commit before the checks.
 */
package com.cyrerio.compat

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * Robolectric then creates a plain Application, not the app's own application class.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseActivityTest {

    /**
     * Gives Robolectric a concrete activity that has only BaseActivity's behavior.
     */
    class HostActivity : BaseActivity()

    @Test
    fun loadingDialogIsSharedWhileShowingAndClearedOnDismiss() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val first = activity.showLoading()
        /**
         * The dialog fragment's commit runs only when the looper is idled; isAdded stays false
         * until then.
         */
        ShadowLooper.idleMainLooper()
        assertTrue(activity.dialogShowing)
        assertTrue(first.isAdded)
        /**
         * The static lookup must hand back the same instance that showLoading returned while it
         * shows.
         */
        assertSame(first, BaseActivity.getDialogFor(activity))

        activity.dismissDialog()
        ShadowLooper.idleMainLooper()
        assertFalse(activity.dialogShowing)
        /**
         * Dismissing clears both the flag and the held fragment reference.
         */
        assertNull(activity.dialogFragment)
        assertFalse(first.isAdded)
    }

    @Test
    fun cancellingTheLoadingDialogResetsTheFlag() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val dialog = activity.showLoading(true)
        ShadowLooper.idleMainLooper()
        // Cancels the platform dialog directly, not through dismissDialog, and dialogShowing must
        // still drop to false.
        dialog.dialog!!.cancel()
        ShadowLooper.idleMainLooper()
        assertFalse(activity.dialogShowing)
    }

    @Test
    fun toolbarTitleShowsAndHomeFinishes() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val toolbar = BaseToolbar(activity, null)
        activity.setContentView(toolbar)
        toolbar.attachToActivity(activity, true)
        toolbar.setTitle("Drafts")
        assertEquals("Drafts", toolbar.titleView.text.toString())
        // The toolbar's setTitle writes only to the custom title view and leaves the inner
        // toolbar's own title empty.
        assertEquals("", toolbar.toolbar.title.toString())
        // The activity's own title goes to the action bar, that is the inner toolbar.
        activity.title = "Inbox"
        assertEquals("Inbox", toolbar.toolbar.title.toString())

        // A home item with android.R.id.home must finish the activity.
        activity.onOptionsItemSelected(org.robolectric.fakes.RoboMenuItem(android.R.id.home))
        assertTrue(activity.isFinishing)
    }
}
