/*
 * Shows a bottom dialog without dimming or full-screen sizing that hosts TabGameServerFragment in
 * its fl_content frame and hands it the BudEntity read from the "bud" argument. The entity is
 * resolved lazily, and onCreate closes the dialog when it is absent.
 */
package app.click

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.commit
import app.dialog.BaseBottomDialog
import app.ui.binding.FrameContainerBinding2
import com.cyrerio.uni.R
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.mention.TabGameServerFragment

class GameServerDialog : BaseBottomDialog<FrameContainerBinding2>() {
    companion object {
        const val DEFAULT_INT = 0
    }

    /**
     * The safe cast turns both a missing argument and a value of another type into null.
     */
    private val budEntity by lazy { arguments?.getSerializable("bud") as? BudEntity }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Dismissing with state loss allowed avoids an exception if the state has already been
        // saved.
        if (budEntity == null) dismissAllowingStateLoss()
    }

    override fun shouldDim(): Boolean = false
    override fun isFullScreen(): Boolean = false
    override fun createContentVb(inflater: LayoutInflater, container: ViewGroup?): FrameContainerBinding2 {
        return FrameContainerBinding2.inflate(inflater, container, false)
    }

    override fun initContentView(view: View) {
        childFragmentManager.commit {
            // Because this uses replace rather than add, a repeated call swaps out the hosted
            // fragment instead of stacking a second one.
            replace(R.id.fl_content, TabGameServerFragment().apply {
                arguments = Bundle().apply {
                    // The entity is forwarded under the key "data", not the "bud" key this dialog
                    // reads.
                    putSerializable("data", budEntity)
                }
            })
        }
    }
}
