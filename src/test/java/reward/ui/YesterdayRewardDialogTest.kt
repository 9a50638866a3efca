/*
 * Shows YesterdayRewardDialog on a bare FragmentActivity host and finds it through the host's
 * fragment manager. The dialog's view exists only once the show transaction has run, so each test
 * waits for it with waitFor before reading or clicking anything. The first test checks the amount
 * and currency texts, the income-centre link and the close button. The second recreates the host
 * while the dialog is up.
 */
package reward.ui

import androidx.fragment.app.FragmentActivity
import com.cyrerio.uni.R
import com.cyrerio.uni.business.reward.RewardCenterActivity
import com.cyrerio.uni.business.reward.bean.RewardItemBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pay.waitFor
import android.widget.TextView

/** Yesterday's income, shown as MainActivity shows it; its link opens the income centre. */
@RunWith(RobolectricTestRunner::class)
class YesterdayRewardDialogTest {

    @Test
    fun showsYesterdaysIncomeAndOpensTheIncomeCentre() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        YesterdayRewardDialog(RewardItemBean(1.5, "USD")).show(host.supportFragmentManager, "YesterdayRewardDialog")
        waitFor { host.supportFragmentManager.fragments.any { it is YesterdayRewardDialog && it.view != null } }
        val dialog = host.supportFragmentManager.fragments.first { it is YesterdayRewardDialog } as YesterdayRewardDialog
        val view = dialog.requireView()
        assertEquals("1.5", view.findViewById<TextView>(R.id.tv_amount).text.toString())
        assertEquals("USD", view.findViewById<TextView>(R.id.tv_currency).text.toString())

        view.findViewById<TextView>(R.id.tv_income_center).performClick()
        // The started intent is read from the application's shadow, and only its target class is
        // checked.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(RewardCenterActivity::class.java.name, started.component!!.className)

        view.findViewById<android.view.View>(R.id.iv_close).performClick()
        // Closing dismisses the dialog, but it leaves the fragment manager only once that
        // transaction runs, hence the wait rather than a direct check.
        waitFor { host.supportFragmentManager.fragments.none { it is YesterdayRewardDialog } }
    }

    @Test
    fun recreatingTheHostWhileTheDialogShowsRestoresAndClosesIt() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        YesterdayRewardDialog(RewardItemBean(1.5, "USD")).show(controller.get().supportFragmentManager, "YesterdayRewardDialog")
        // The dialog must have its view before the recreate, or nothing would be showing to be
        // restored.
        waitFor { controller.get().supportFragmentManager.fragments.any { it is YesterdayRewardDialog && it.view != null } }

        // a rotation recreates the host, which restores its fragments from saved state
        controller.recreate()
        // the restored dialog has no item to show, so it closes itself
        waitFor { controller.get().supportFragmentManager.fragments.none { it is YesterdayRewardDialog } }
    }
}
