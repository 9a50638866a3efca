/*
 * Hosts the used-by page for one entity. onCreateView first sends a page-view event built from the
 * fragment arguments, then returns a ComposeView that renders showUsedByScreen. Loading is left to
 * the screen's ViewModel, so initData does nothing.
 */
package usedby

import app.ui6.PageFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginModel
import analytics.TrackEvent
import app.bud.util.isOwner
import app.bud.util.isStandardType

class UsedByFragment : PageFragment() {

    /**
     * A missing argument becomes an empty string, which falls to the else branch and tracks
     * unknown_business_usedby.
     */
    private val businessType by lazy { arguments?.getString("extra_business_type") ?: "" }
    /**
     * This cast is non-nullable, so a missing data argument throws on first access, which happens
     * in the tracking block below.
     */
    private val entity by lazy { arguments?.getSerializable("data") as BudEntity }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        // This nullable copy goes to the screen, which queries with an empty id when it is null.
        val entity: BudEntity? = arguments?.getSerializable("data") as? BudEntity
        TrackEvent("pv").apply {
            pageName = (when (businessType) {
                "game" -> "world_detail_usedby"
                "feature" -> "feature_detail_usedby"
                else -> "unknown_business_usedby"
            })
            // The tracked ids come from the lazily read argument, not the local copy
            putString("type", if(this@UsedByFragment.entity.isOwner) "me" else "profile")
            putString("tab", "usedby")
            putString("area", LoginModel.userInfo.region)
            // Standard-type entities are tracked under world_id; all others are tracked under
            // model_id.
            if(this@UsedByFragment.entity.isStandardType)
                putString("world_id", this@UsedByFragment.entity.id)
            else
                putString("model_id", this@UsedByFragment.entity.id)
            track()
        }
        return ComposeView(requireContext()).apply {
            // The composition is disposed with the view tree's lifecycle, so it follows the
            // fragment's view rather than the fragment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { showUsedByScreen(entity) }
        }
    }

    override fun initData() {
    }

}
