/*
 * Shows whether the logged-in user meets the two verification requirements and lets them move on
 * to the next application step. onViewCreated compares counts from LoginModel.userInfo with
 * thresholds from AppConfigManager, and it shows each result as text, a selected state and a
 * satisfied or unsatisfied icon. Both results then go to a VerifyApplyClickListener, which makes
 * the final decision when the apply button is tapped. applyType must be set before the view is
 * created, because it decides which publishing counts the second requirement checks.
 */
package apply

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.TrackEvent
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.LoginModel
import condition.ConditionState
import app.config2.AppConfigManager
import databinding.FragmentApplyStepOneBinding
import app.profile.ApplyClickListener

class VerificationApplyFragment : BaseVerificationFragment() {

    companion object {
        const val DEFAULT_TYPE: Int = 0
    }
    /**
     * Assigned in onCreateView, so reading it before that throws an uninitialized-property
     * exception.
     */
    lateinit var binding: FragmentApplyStepOneBinding
    /**
     * Read only in onViewCreated and passed on to the next step, so changing it after the view
     * exists has no effect on this screen.
     */
    var applyType: Int = DEFAULT_TYPE

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentApplyStepOneBinding.inflate(layoutInflater)
        // A page-view event is sent each time the view is recreated, not only on the first visit.
        TrackEvent("pv").apply {
            putString("page_name", "verification_apply")
        }.track()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.back.setOnClickListener(ApplyClickListener(this, 2))
        val conditionTwo = ConditionState()
        // The check is inclusive. With a threshold of 1000, 1000 followers pass and 999 fail.
        val condition1 = LoginModel.userInfo.followed_num >= AppConfigManager.config.verif.fans_threshold
        // The threshold is passed in as the format argument, so the shown number follows the
        // config rather than the resource name.
        val conditionText1 = getString(
            R.string.account_has_at_least_1000_fans,
            AppConfigManager.config.verif.fans_threshold
        )
        binding.conditionOneTv.text = conditionText1
        binding.conditionOneTv.isSelected = condition1
        var conidtionDrawable1 = if (condition1) {
            resources.getDrawable(R.mipmap.verification_satisfy)
        } else {
            resources.getDrawable(R.mipmap.verification_not_satisfy)
        }
        // setCompoundDrawables uses the drawable's current bounds, so the drawable would not
        // appear without this call.
        conidtionDrawable1.setBounds(
            0,
            0,
            conidtionDrawable1.minimumWidth,
            conidtionDrawable1.minimumHeight
        )
        binding.conditionOneTv.setCompoundDrawables(conidtionDrawable1, null, null, null)


        var conditionText2 = ""
        val world_num = LoginModel.userInfo.world_published_num
        // 1: world creator, 2: model creator, otherwise both worlds and models are required
        when(applyType) {
            1 -> {
                if (world_num >= AppConfigManager.config.verif.world_threshold) {
                    conditionTwo.satisfied = true
                }
                conditionText2 =
                    getString(R.string.publish_at_least_1_world, AppConfigManager.config.verif.world_threshold)
            }
            2 -> {
                if (LoginModel.userInfo.model_published_num >= AppConfigManager.config.verif.model_threshold) {
                    conditionTwo.satisfied = true
                }
                conditionText2 =
                    getString(R.string.publish_at_least_5_models, AppConfigManager.config.verif.model_threshold)
            }
            else -> {
                if (world_num >= AppConfigManager.config.verif.world_threshold
                    && LoginModel.userInfo.model_published_num >= AppConfigManager.config.verif.model_threshold) {
                    conditionTwo.satisfied = true
                }
                conditionText2 = getString(R.string.publish_at_least_1_world_and_5_models, AppConfigManager.config.verif.world_threshold, AppConfigManager.config.verif.model_threshold)
            }
        }
        binding.conditionTwoTv.text = conditionText2
        binding.conditionTwoTv.isSelected = conditionTwo.satisfied
        var conidtionDrawable2 = if (conditionTwo.satisfied) {
            resources.getDrawable(R.mipmap.verification_satisfy)
        } else {
            resources.getDrawable(R.mipmap.verification_not_satisfy)
        }
        conidtionDrawable2.setBounds(
            0,
            0,
            conidtionDrawable2.minimumWidth,
            conidtionDrawable2.minimumHeight
        )
        binding.conditionTwoTv.setCompoundDrawables(conidtionDrawable2, null, null, null)

        // For any type except 3, the icon and text colour are replaced. The name text changes only
        // for 1 and 2.
        if (applyType != 3) {
            binding.applyTypeIv.setImageResource(R.mipmap.verification_apply_world_icon)
            when(applyType) {
                1 -> {
                    binding.applyTypeName.text = getString(R.string.excellent_world_creator)
                }
                2 -> {
                    binding.applyTypeName.text = getString(R.string.excellent_model_creator)
                }
            }
            binding.applyTypeName.setTextColor(Color.parseColor("#ffbabde2"))
        }

        // This only changes how the button looks. Clicks still reach the listener, which decides
        // again from the same two results.
        binding.apply.isSelected = condition1 && conditionTwo.satisfied
        // condition1 is copied as a Boolean value, while conditionTwo is shared as an object, so
        // the listener reads satisfied when the button is clicked.
        val verifyApplyClickListener: VerifyApplyClickListener = VerifyApplyClickListener(condition1, conditionTwo, this)
        binding.apply.setOnClickListener(verifyApplyClickListener)
        TrackEvent("impr").apply {
            putString("page_name", "verification_apply")
            putString("page_element", "verification_apply")
            // is_qualified uses the same combined expression as the button state, so the analytics
            // match what the user saw.
            putBoolean("is_qualified", condition1 && conditionTwo.satisfied)
        }.track()
    }

    /**
     * Nothing is loaded here, because all content is built in onViewCreated from user and config
     * data already in memory.
     */
    override fun lazyLoad() {

    }



}
