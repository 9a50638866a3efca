/*
 * Shows the second step of an application form: a header picked by stepType, a contact field whose
 * label depends on the user's region, and a main-theme field, with submit enabled only while both
 * fields hold text. stepType must be set before the view is created, because onViewCreated reads
 * it once to choose the header. When the view model's isLoading becomes true, the fragment clears
 * the back stack, stores stepType on the saved user info, and then adds ApplySubmitFragment.
 */
package apply

import analytics.TrackEvent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.cyrerio.compat.BaseActivity
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel
import app.ui4.copyToClipboard
import app.ui4.observe as observeLiveData
import databinding.FragmentApplyStepTwoBinding
import app.profile.FragmentClickListener
import app.timeline.ui.ActionClickListener

class ApplyStepTwoFragment : ApplyBaseFragment() {

    /**
     * Assigned in onCreateView; onViewCreated and updateSubmitEnabled depend on that assignment
     * having already happened.
     */
    lateinit var binding: FragmentApplyStepTwoBinding

    val viewModel: UserViewModel by viewModels()

    // 1: world creator, 2: model creator, 3: all-round
    var stepType: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with no parent, so the container argument is not used.
        binding = FragmentApplyStepTwoBinding.bind(layoutInflater.inflate(R.layout.fragment_apply_step_two, null, false))
        TrackEvent("pv").run {
            put("page_name", "verification_fillout")
            send()
        }
        return binding.root
    }

    override fun lazyLoad() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            back.setOnClickListener(ActionClickListener(this@ApplyStepTwoFragment, 6))
            // Types 1 and 2 share one row and change only its texts, while type 3 uses a separate
            // row.
            when (stepType) {
                1 -> {
                    worldCreatorRl.isVisible = true
                    worldCreatorTv.text = getString(R.string.excellent_world_creator)
                    worldCreatorSubTv.text = getString(R.string.creative_world_builder_with_broad_and_interesting_works)
                }
                2 -> {
                    worldCreatorRl.isVisible = true
                    worldCreatorTv.text = getString(R.string.excellent_model_creator)
                    worldCreatorSubTv.text = getString(R.string.creative_model_builder_with_broad_and_interesting_works)
                }
                3 -> {
                    allRoundRl.isVisible = true
                }
            }

            // A null or any other region code falls to the else branch, so "ID" and "BR" are the
            // only codes with their own label.
            when (LoginModel.userInfo.region) {
                "ID" -> contactTitle.text = getString(R.string.whatsapp_id)
                "BR" -> contactTitle.text = getString(R.string.telegram_id)
                else -> contactTitle.text = getString(R.string.facebook_id)
            }

            contactId.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // Re-checks both fields after every edit, so clearing either field disables
                    // submit again.
                    updateSubmitEnabled()
                }
            })
            mainTheme.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable?) {
                    updateSubmitEnabled()
                }
            })
            submit.setOnClickListener(FragmentClickListener(1, this@ApplyStepTwoFragment))
        }

        viewModel.run {
            // The application's request sets isLoading true once it went through (UserFlagObserver);
            // its initial false is no answer.
            observeLiveData(this@ApplyStepTwoFragment, isLoading) applied@{
                // Only an explicit true moves on; false and null are ignored.
                if (it != true) return@applied
                // Clear the whole back stack before showing the submitted page
                fragmentManager?.run {
                    // The count is read once before the loop, and each popBackStack call queues
                    // the removal of one top entry, so every entry present at that moment gets
                    // popped.
                    for (i in 0 until backStackEntryCount) {
                        popBackStack()
                    }
                }
                // Saved before the submit page is added, so the stored user info already records
                // which step type is being applied for.
                LoginModel.userInfo.verif.applying = stepType
                LoginModel.saveUserInfo(LoginModel.userInfo)
                (activity as BaseActivity).addFragment(
                    ApplySubmitFragment(),
                    true
                )
            }
            observeLiveData(this@ApplyStepTwoFragment, error) {
                // A null message is skipped, so nothing is copied.
                it.message?.let { message -> copyToClipboard(message) }
            }
        }
    }

    private fun updateSubmitEnabled() {
        // Text with only spaces counts as non-empty; for example contactId "abc" with an empty
        // mainTheme gives false.
        binding.submit.isEnabled =
            binding.contactId.text.toString().isNotEmpty() && binding.mainTheme.text.toString().isNotEmpty()
    }
}
