/*
 * Drives the bio editor (ContentEditActivity) under Robolectric by opening it with the same extras
 * the profile's bio row sends, inserting a link through LinkEditDialog, and reading the result the
 * done button sets. setUp puts a signed-in user into the static LoginModel.userInfo, and tearDown
 * resets it and destroys the activity so neither carries into other tests. The main looper is
 * idled after each click because the dialog is shown and removed through fragment transactions
 * that only run when the looper does.
 */
package com.cyrerio.uni.business.modify

import android.app.Activity
import android.content.Intent
import android.os.Looper
import app.social.LinkEditDialog
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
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
import org.robolectric.android.controller.ActivityController

/** The bio editor's link button: a link typed in LinkEditDialog goes into the bio as a link tag, which the editor returns. */
@RunWith(RobolectricTestRunner::class)
class BioLinkEditTest {
    /**
     * Nullable so tearDown can skip the lifecycle calls when the test failed before the activity
     * was built.
     */
    private var screen: ActivityController<ContentEditActivity>? = null

    @Before
    fun setUp() {
        LoginModel.userInfo = UserInfo(uid = "u1", token = "t1", nickname = "Ann")
    }

    @After
    fun tearDown() {
        screen?.pause()?.stop()?.destroy()
        LoginModel.userInfo = UserInfo()
    }

    @Test
    fun aLinkTypedInTheDialogIsReturnedWithTheBio() {
        // as the edit profile's bio row opens the editor
        val intent = Intent(RuntimeEnvironment.getApplication(), ContentEditActivity::class.java)
            .putExtra("maxLength", 1000).putExtra("title", "Bio").putExtra("content", "")
        // setup() runs create, start and resume, so the views are attached and clickable.
        screen = Robolectric.buildActivity(ContentEditActivity::class.java, intent).setup()
        val editor = screen!!.get()

        editor.binding.menusLayout.binding.linkAction.performClick()
        // The dialog's fragment transaction is queued on the main looper, so idling here is what
        // makes it appear in the fragment list.
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails the test on zero dialogs as well as on more than one.
        val dialog = editor.supportFragmentManager.fragments.filterIsInstance<LinkEditDialog>().single()
        dialog.binding.linkEditText.setText("My site")
        dialog.binding.editText.setText("https://site.example/ann")
        assertTrue(dialog.binding.confirm.isEnabled)
        dialog.binding.confirm.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // A dialog still listed but removing or detached counts as closed, because fragments can
        // stay in the list until their removal finishes.
        assertTrue(editor.supportFragmentManager.fragments.none { it is LinkEditDialog && it.isAdded && !it.isRemoving })
        // The editor's text shows only the link's name; the URL is checked in the returned content
        // below.
        assertTrue(editor.binding.menuView.text.toString().contains("My site"))

        editor.binding.textView.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        val content = shadowOf(editor).resultIntent.getStringExtra("content")!!
        // The content is passed as the assertion message, so a failure prints the actual bio.
        assertTrue(content, content.contains("https://site.example/ann") && content.contains("My site"))
    }
}
