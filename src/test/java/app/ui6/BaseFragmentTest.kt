/*
 * Tests the lazy-load rule of BaseBindingFragment with a fragment that builds its TitleBinding in
 * code and counts lazyLoad calls. A fragment added while its activity is resumed is loaded exactly
 * once across the following resumes. A fragment added hidden stays unloaded until it has been
 * shown and the activity resumes again.
 */
package app.ui6

import android.app.Application
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.TitleBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseFragmentTest {

    class CountingFragment : BaseBindingFragment<TitleBinding>() {
        var loads = 0
        override fun lazyLoad() { loads++ }
        /**
         * The binding is built in code, a ConstraintLayout holding one TextView, so no layout
         * resource is needed.
         */
        override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): TitleBinding {
            val root = androidx.constraintlayout.widget.ConstraintLayout(inflater.context)
            val text = android.widget.TextView(inflater.context)
            root.addView(text)
            return TitleBinding(root, text)
        }
    }

    @Test
    fun lazyLoadRunsOnceOnFirstVisibleResume() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val activity = controller.get()
        val fragment = CountingFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        ShadowLooper.idleMainLooper()
        assertTrue(fragment.isViewReady())
        assertEquals(fragment.binding.root, fragment.view)
        // After this extra pause and resume the count is 1, so lazyLoad ran once across the add
        // and both resumes.
        controller.pause().resume()
        assertEquals(1, fragment.loads)
    }

    @Test
    fun hiddenFragmentWaitsForALaterResume() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val fragment = CountingFragment()
        val fm = controller.get().supportFragmentManager
        // Pausing first means the hidden fragment is added while the activity is not resumed, and
        // the resume that follows must leave it unloaded.
        controller.pause()
        fm.beginTransaction().add(android.R.id.content, fragment).hide(fragment).commitNow()
        controller.resume()
        assertEquals(0, fragment.loads)
        fm.beginTransaction().show(fragment).commitNow()
        // Showing alone leaves the count at 0, and the next resume brings it to 1.
        controller.pause().resume()
        assertEquals(1, fragment.loads)
    }
}
