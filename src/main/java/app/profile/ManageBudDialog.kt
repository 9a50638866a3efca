package app.profile

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.timeline.ui.ActionClickListener
import app.profile.ActionClickListener as ManageBudDialogClickListener
import app.timeline.ui.ReportClickListener
import app.bud.util.isPublicVisible
import app.bud.util.isStandardType
import config.BuildInfo
import app.click.ViewClickDispatcher
import app.clicks.ClickDispatcher2
import app.clicks.ClickDispatcher3
import app.config2.AppConfigManager
import app.event.DeleteBudSuccessEvent
import app.listener.DispatchClickListener
import app.ui.binding.ButtonGridBinding
import app.ui4.copyToClipboard
import app.ui4.observe
import analytics.GAModel
import collection.EditClickListener
import search.OnClickDispatcher
import com.appsflyer.AppsFlyerLib
import com.applovin.impl.SharedClickDispatcher5
import com.cyrerio.UniApp
import com.cyrerio.uni.R
import com.cyrerio.uni.business.BudChangedEvent
import com.cyrerio.uni.business.CopyBudEvent
import com.cyrerio.uni.business.DeleteBudEvent
import com.cyrerio.uni.business.MainBudChangeEvent
import com.cyrerio.uni.business.feature.FeatureTabs
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.timeline.viewmodels.ModifyViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.im.chat.BaseBottomSheetDialog

/**
 * Bottom sheet of actions for one bud. It reads the bud from its arguments, gives each button a
 * numbered click listener, and reacts to each ModifyViewModel result by hiding the loading state,
 * posting an EventBus event and closing.
 */
class ManageBudDialog : BaseBottomSheetDialog() {
    /**
     * Scoped to this dialog through viewModels, so the LiveData results observed in onViewCreated
     * follow the dialog's lifecycle.
     */
    val viewModel by viewModels<ModifyViewModel>()
    /**
     * Assigned in onCreateView, so it can only be read after the view is inflated.
     */
    lateinit var binding: ButtonGridBinding
    /**
     * Assigned in onViewCreated from the "data" argument; onDeleteBud reads it, so that handler
     * needs onViewCreated to have run first.
     */
    lateinit var bud: BudEntity
    var source: String = "profile"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, before the dialog window is built, so the custom bottom sheet theme
        // takes effect.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with a null parent and attachToRoot false, so no container layout params are
        // applied to the root.
        val view: View = inflater.inflate(
            R.layout.dailog_manage_game, null, false
        )
        binding = ButtonGridBinding.bind(view)

        return view
    }
    @Subscribe
    fun onDeleteBud(event: DeleteBudSuccessEvent) {
        val deleteTemp: BudEntity = event.budEntity
        // TextUtils.equals also counts two null ids as equal; dismissAllowingStateLoss avoids an
        // exception if the fragment state is already saved.
        if (TextUtils.equals(deleteTemp.id, bud.id)) {
            dismissAllowingStateLoss()
            copyToClipboard(getString(R.string.delete_successfully))
        }
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing "data" argument makes this cast throw, because null cannot be cast to the
        // non-null BudEntity.
        bud = (arguments?.getSerializable("data")) as BudEntity
        // When the bundle has no "from" key, the value is "profile"; when there are no arguments
        // at all, toString on null yields the text "null".
        source = arguments?.getString("from", "profile").toString()
        binding.editInformation.setOnClickListener(ReportClickListener(this, 2))
        binding.editInformation.text = getString(R.string.edit_info)
        binding.delete.setOnClickListener(EditClickListener(this, 1))
        // Shown only when the bud is publicly visible and the remote config flag
        // enable_creator_center is nonzero.
        binding.dataAnalytics.visibility = if (bud.isPublicVisible && AppConfigManager.config.enable_creator_center != 0) View.VISIBLE else View.GONE
        binding.dataAnalytics.setOnClickListener(ClickDispatcher2(this, 29))
        binding.copy.setOnClickListener(ClickDispatcher3(this, 28))
        binding.modifyFeature.setOnClickListener(ActionClickListener(this, 4))
        binding.setMain.setOnClickListener(SharedClickDispatcher5(this, 29))
        // Each result observer keeps the same order: hide loading, post the event, then dismiss,
        // so subscribers get the event as the sheet closes.
        observe(viewModel.loadResult) {
            hideLoading()
            EventBus.getDefault().post(DeleteBudEvent(bud))
            dismiss()
        }
        observe(viewModel.deleteResult) {
            hideLoading()
            LoginModel.userInfo.budid = bud.id
            EventBus.getDefault().post(MainBudChangeEvent(bud))
            dismiss()
        }
        observe(viewModel.copyResult) {
            hideLoading()
            EventBus.getDefault().post(CopyBudEvent(bud))
            dismiss()
        }
        observe(viewModel.publishResult) {
            // Before notifying, this logs af_model_publish to AppsFlyer with the device uuid, or
            // an empty string when it is null, and the analytics distinct id under two keys.
            val map = HashMap<String, Any>()
            map["uuid"] = BuildInfo.uuid ?:""
            map["ta_distinct_id"] = GAModel.ssInstance.distinctId
            map["af_customer_user_id"] = GAModel.ssInstance.distinctId
            AppsFlyerLib.getInstance().logEvent(UniApp.application, "af_model_publish", map)
            hideLoading()
            EventBus.getDefault().post(BudChangedEvent(bud))
            dismiss()
            // The message is filled with the bud's name and version, for example the name and ver
            // of the bud that was just published.
            copyToClipboard(getString(R.string.publish_success_toast, bud.name, bud.ver))

        }
        observe(viewModel.updateResult) {
            hideLoading()
            // Posts the emitted value itself, not an event built from bud.
            EventBus.getDefault().post(it)
            dismiss()
        }
        observe(viewModel.errorEvent) {
            // Errors hide the loading state but keep the dialog open; a null message produces
            // nothing further.
            hideLoading()
            it.message?.let {
                copyToClipboard(it)
            }
        }
        binding.modifyWorld.setOnClickListener(DispatchClickListener(this, 10))
        binding.cancel.setOnClickListener(ViewClickDispatcher(this, 11))

        // Visible buds in status 0 or 1 get take-down (status 1 also gets update); all others get publish
        if ((bud._private == 0 || bud._private == 1) && bud.isPublicVisible){
            when {
                bud._private == 0 -> {

                    binding.takeDown.visibility = View.VISIBLE

                }

                // With _private 2, or a bud that is not publicly visible, control skips this when
                // and goes to the else branch, showing only the plain publish button.
                bud._private == 1 -> {

                    if (bud.isPublicVisible) {
                        binding.publish.visibility = View.VISIBLE
                        // Only the label changes; the button keeps the same publish listener that
                        // is set below.
                        binding.publish.text = getString(R.string.update)
                        binding.takeDown.visibility = View.VISIBLE
                    }

                }
            }
        }else {
            binding.publish.visibility = View.VISIBLE
        }

        binding.publish.setOnClickListener(OnClickDispatcher(this, 6))
        binding.takeDown.setOnClickListener(ManageBudDialogClickListener(this, 0))
        // Feature editing is hidden for standard-type buds, or when FeatureTabs reports it is
        // enabled for this bud.
        binding.modifyFeature.visibility = if (bud.isStandardType || FeatureTabs.isEnabled(bud)) View.GONE else View.VISIBLE
        // World editing is hidden for buds flagged is_feature.
        binding.modifyWorld.visibility = if (bud.is_feature) View.GONE else View.VISIBLE

    }

    companion object {
        const val DEFAULT_CODE: Int = 0
    }

}
