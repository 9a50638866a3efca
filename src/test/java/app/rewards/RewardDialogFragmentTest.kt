/*
 * Robolectric test that RewardDialogFragment.start on a plain AppCompatActivity shows the given
 * coin count with a plus sign, and that its OK button removes the dialog. Each wait polls the
 * host's fragment manager: first for the dialog with a created view, then for no dialog at all.
 */
package app.rewards

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.cyrerio.uni.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pay.waitFor

/** The coins a watched rewarded ad earned, as the store shows them; OK closes the dialog. */
@RunWith(RobolectricTestRunner::class)
class RewardDialogFragmentTest {

    @Test
    fun showsTheEarnedCoinsUntilOkIsTapped() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        RewardDialogFragment.start(host, 30)
        waitFor { host.supportFragmentManager.fragments.any { it is RewardDialogFragment && it.view != null } }
        val dialog = host.supportFragmentManager.fragments.first { it is RewardDialogFragment } as RewardDialogFragment
        // The 30 passed to start must show as +30.
        assertEquals("+30", dialog.requireView().findViewById<TextView>(R.id.coin_tv).text.toString())
        dialog.requireView().findViewById<TextView>(R.id.btn_ok).performClick()
        waitFor { host.supportFragmentManager.fragments.none { it is RewardDialogFragment } }
    }
}
