/*
 * A dialog that lists actions for one BudEntity passed under "data" in its arguments. Boolean
 * flags in the arguments decide which menu items are added, and the list goes to WorldShareScreen
 * inside a ComposeView. Most items open another dialog with the same entity and then dismiss this
 * one. For label setting, the item either opens a label picker directly or asks GameDetailModel to
 * load labels, and the labels observer registered at the start of onCreateView then opens
 * SetLabelDialog.
 */
package app.share2

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import analytics.TrackEvent
import app.bud.menu.BudLabelSelectDialog
import app.bud.util.isStandardType
import app.click.BudEditDialog
import app.click.RecommendDialog
import app.click.ScoreEditDialog
import app.click.SetLabelDialog
import app.ui4.LiveDataObserver
import app.ui4.showDialogIn
import com.cyrerio.uni.R
import com.cyrerio.uni.business.MainActivity
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.home.viewmodels.GameDetailModel
import com.cyrerio.uni.business.timeline.ReportActivity
import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class BudActionDialog : BaseShareDialog() {

    /**
     * Both view models come from viewModels(), so they are scoped to this fragment and kept across
     * configuration changes for as long as it lives.
     */
    private val userViewModel: UserViewModel by viewModels()
    private val gameDetailViewModel: GameDetailModel by viewModels()


    /**
     * Assigned in onCreateView from the "data" argument; the menu actions and the labels observer
     * read it later.
     */
    lateinit var bud: BudEntity

    /** Saves this sheet's work's picture to the phone's public pictures ([WorldShareDownloader]). */
    private suspend fun BudEntity.downloadInPublic() = WorldShareDownloader(this@BudActionDialog).download()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Fires once gameDetailViewModel.labels gets a value, which in this dialog follows the
        // loadLabels call in the set-label action. The observer passes the entity and the loaded
        // list to SetLabelDialog, then closes this dialog.
        LiveDataObserver.observe(this, gameDetailViewModel.labels) {
            val activity = activity ?: return@observe
            val args = bundleOf("data" to this.bud, "labelList" to it)
            SetLabelDialog()
                .apply { arguments = args }
                .showDialogIn(activity)
            dismissAllowingStateLoss()
        }
        // This is null when there are no arguments and "" when the key is missing; it is only
        // passed on to ReportActivity. If "data" is missing or is not a BudEntity, onCreateView
        // returns null and no menu is built.
        val pageName = arguments?.getString("pageName", "")

        (arguments?.getSerializable("data") as? BudEntity ?: return null).also { bud = it }

        val actions = ArrayList<ShareMenuItem>()
        // Each flag is false when its key is absent, because getBoolean defaults to false and a
        // null arguments bundle compares unequal to true.
        val setLabelVisible = arguments?.getBoolean("setLabel") == true
        val ratingEditableVisible = arguments?.getBoolean("editRating") == true
        val levelEditableVisible = arguments?.getBoolean("editLevel") == true
        // "Featured today" appears only for type 1 entities, and only when label setting is also
        // enabled.
        val featuredVisible = bud.type == 1 && setLabelVisible
        val reportVisible = arguments?.getBoolean("reportVisible") == true

        if (featuredVisible) {
            actions.add(ShareMenuItem(getString(R.string.featured_today), R.drawable.action_featured) {
                activity?.let {
                    RecommendDialog().apply {
                        arguments = bundleOf("data" to bud)
                    }.showDialogIn(it)
                    dismissAllowingStateLoss()
                }
            })
        }

        if (setLabelVisible) {
            actions.add(ShareMenuItem(getString(R.string.set_label), R.drawable.action_set_label) {
                // This is true only when MainActivity.modelTagResult is non-null and its
                // enable_model_label is 1.
                val isEnableAbility = MainActivity.modelTagResult != null && MainActivity.modelTagResult?.enable_model_label == 1
                val category = bud.category
                // For example, if the ability is enabled and category is 1, a label selection
                // dialog opens with a copy of the current labels, or an empty list when labels is
                // null. In every other case the labels are loaded and shown through the observer.
                // Neither path dismisses this dialog here.
                if (isEnableAbility && category == 1) {
                    // When the fragment manager is null, the tap does nothing.
                    val manager = fragmentManager ?: return@ShareMenuItem
                    BudLabelSelectDialog.Factory.newInstance(
                        getString(R.string.title_dialog_tag_choose),
                        bud,
                        ArrayList(bud.labels ?: arrayListOf()),
                        1
                    )
                        .show(
                            manager,
                            "LabelSelectBottomDialog"
                        )
                } else {
                    // Type 1 maps to 1, and every other type maps to 2.
                    gameDetailViewModel.loadLabels(if (bud.type == 1) 1 else 2, category)
                }
            })
        }


        if (ratingEditableVisible) {
            actions.add(ShareMenuItem(getString(R.string.edit_rating), R.drawable.action_edit_rating) {
                activity?.let {
                    ScoreEditDialog().apply {
                        arguments = bundleOf("data" to bud)
                    }.showDialogIn(it)
                    dismissAllowingStateLoss()
                }
            })
        }

        if (levelEditableVisible) {
            actions.add(ShareMenuItem(getString(R.string.edit_level), R.drawable.action_edit_level) {
                activity?.let {
                    val args = bundleOf("data" to bud)
                    BudEditDialog()
                        .apply { arguments = args }
                        .showDialogIn(it)
                    dismissAllowingStateLoss()
                }
            })
        }

        // The download item is added whatever the argument flags say.
        actions.add(
            ShareMenuItem(
                getString(R.string.download),
                R.drawable.share_to_download
            ) {
                // Both branches download; the dialog is dismissed only when checkPermission
                // returns true. The host activity is taken when the action is tapped, and the
                // coroutine runs on the main thread.
                val host = activity ?: return@ShareMenuItem
                // GlobalScope is not tied to this fragment, so the download keeps running after
                // the dialog is dismissed.
                GlobalScope.launch(Dispatchers.Main) {
                    if (!ChatRepository.checkPermission(host, 101)) {
                        bud.downloadInPublic()
                    } else {
                        dismissAllowingStateLoss()
                        bud.downloadInPublic()
                    }
                }
                // For type 0 or 1, page_name and campaign are set to ""; for any other type they
                // are set to "model".
                TrackEvent("click").apply {
                    putString(
                        "page_name",
                        if (bud.type == 0 || bud.type == 1) "" else "model"
                    )
                    putString(
                        "campaign",
                        if (bud.type == 0 || bud.type == 1) "" else "model"
                    ).putString("page_element", "sownload_click")
                }
            })

        // ReportActivity gets the id, the page name and type 1 for standard entities or 2 for
        // others. The dialog is dismissed even when context is null and nothing starts.
        if (reportVisible) {
            actions.add(ShareMenuItem(getString(R.string.report), R.drawable.share_to_report) {
                context?.let {
                    val intent = Intent(it, ReportActivity::class.java)
                    intent.putExtra("id", bud.id)
                    intent.putExtra("pageName", pageName)
                    intent.putExtra("type", if (bud.isStandardType) 1 else 2)
                    it.startActivity(intent)
                }
                dismissAllowingStateLoss()
                TrackEvent("click").apply {
                    putString(
                        "page_name",
                        if (bud.type == 0 || bud.type == 1) "" else "model"
                    )
                    putString(
                        "campaign",
                        if (bud.type == 0 || bud.type == 1) "" else "model"
                    ).putString("page_element", "report_click")
                }
            })
        }

        return ComposeView(requireContext(), null, 0).apply {
            // The composition is disposed when the view leaves the window, not when the fragment's
            // view lifecycle ends.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
            setContent {
                WorldShareScreen(
                    model = userViewModel,
                    entity = bud,
                    list = actions,
                    onDismiss = { dismissAllowingStateLoss() }
                )
            }
        }
    }
}
