/*
 * Shows CreateSubTypeDialog for the world type on a plain AppCompatActivity, taps its bottom
 * image, and checks that a CreateWorldTipsFragment dialog opens showing the create_world text.
 * texts gathers visible text from the tips view, so the check works however its layout nests the
 * TextViews.
 */
package createnew

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.cyrerio.uni.R
import com.cyrerio.uni.business.feature.FeatureTabs
import com.cyrerio.uni.business.home.create.CreateSubTypeDialog
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CreateWorldTipsTest {

    /**
     * Depth-first; only each TextView's own visibility is checked, not its parents'. Views that
     * are neither TextView nor ViewGroup add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.visibility == View.VISIBLE) listOf(view.text.toString()) else emptyList()
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theWorldCreationChoiceOpensTheWorldTips() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // As the create menu's world entry (ClickDispatcher3) shows it.
        CreateSubTypeDialog.newInstance(FeatureTabs.CreateType.WORLD.typeNameEnglish)
            .show(host.supportFragmentManager, "CreateSubTypeDialog")
        // Idles so the commit from show runs and the dialog can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle()
        val choice = host.supportFragmentManager.findFragmentByTag("CreateSubTypeDialog") as CreateSubTypeDialog

        choice.binding.bottomImage.performClick()
        // Idles so the tips fragment added by the tap is in the manager.
        shadowOf(Looper.getMainLooper()).idle()

        val tips = host.supportFragmentManager.fragments.filterIsInstance<CreateWorldTipsFragment>().single()
        // The !! throws if the tips fragment has no dialog.
        assertTrue(tips.dialog!!.isShowing)
        assertTrue(texts(tips.requireView()).contains(host.getString(R.string.create_world)))
    }
}
