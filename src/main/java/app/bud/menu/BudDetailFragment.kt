/*
 * Shows a dialog fragment whose whole UI is a Compose screen. The screen gets the BudEntity passed
 * in the arguments, a fragment-scoped view model and the room limit from app config. A page-view
 * event is logged once the view exists, so onCreateView must set budEntity before onViewCreated
 * reads it.
 */
package app.bud.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import analytics.TrackEvent
import app.config2.AppConfigManager
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.home.viewmodels.GameDetailModel

class BudDetailFragment : BaseBudDialogFragment() {

    private val source by lazy {
        arguments?.getString("source")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The cast is non-null, so a missing "bud" argument throws here rather than leaving
        // budEntity unset.
        budEntity = arguments?.getSerializable("bud") as BudEntity

        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.Default)
            setContent {
                GamerServerScreen(
                    model = viewModel,
                    entity = budEntity,
                    maxRooms = AppConfigManager.config.room_limit,
                    source = source.orEmpty(),
                    onClose = { dismiss() }
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val trackEvent = TrackEvent.create("pv", "server_list")
        trackEvent.putString("world_id", budEntity?.id).track()
    }

    fun isSwipeBackEnabled(): Boolean {
        return false
    }

    /**
     * The model is scoped to this fragment and is created on its first use inside setContent.
     */
    private val viewModel: GameDetailModel by viewModels()

    lateinit var budEntity: BudEntity
}
