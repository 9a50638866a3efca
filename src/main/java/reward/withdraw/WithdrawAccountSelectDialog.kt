/*
 * A dialog styled as a bottom sheet that lists withdraw accounts for picking one. Picking a row
 * reports it to the given handler, or to the host withdraw activity when there is no handler, then
 * dismisses the dialog. The rows come from the view model and are reloaded when the manage screen
 * returns RESULT_OK. While the view exists, the dialog is registered on the event bus so that
 * deletions posted elsewhere remove the matching row. Registration happens in onViewCreated and is
 * undone in onDestroyView.
 */
package reward.withdraw

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.clicks.ClickDispatcher3
import androidx.activity.result.contract.ActivityResultContracts
import databinding.DialogWithdrawAccountSelectBinding
import app.ui4.copyToClipboard
import com.cyrerio.uni.R
import com.cyrerio.uni.business.reward.RewardManageAccountActivity
import com.cyrerio.uni.business.reward.RewardWithdrawActivity
import com.cyrerio.uni.business.reward.bean.AccountBean
import com.cyrerio.uni.business.reward.bean.DeleteAccountEvent
import com.cyrerio.uni.business.reward.bean.WithdrawAccountBean
import com.cyrerio.uni.business.reward.viewmodel.RewardViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import reward.account.AccountAdapter

class WithdrawAccountSelectDialog(
    private val selectedAccount: AccountBean? = null,
    private val onAccountSelect: RewardWithdrawActivity.AccountSelectionHandler? = null,
) : SceneSource() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Assigned in onCreateView, so it must not be read before the view is created.
     */
    lateinit var binding: DialogWithdrawAccountSelectBinding

    /**
     * Scoped to this dialog fragment, so it is not shared with the host activity.
     */
    val viewModel by viewModels<RewardViewModel>()

    /**
     * Built on first use, with the preselected account passed in so that row can be marked.
     */
    val adapter by lazy {
        AccountAdapter(selectedAccount).apply {
            onAccountSelected = { bean ->
                // A sheet the system restores has no handler and reports to its withdraw screen.
                (onAccountSelect ?: (this@WithdrawAccountSelectDialog.activity as? RewardWithdrawActivity)
                    ?.let { RewardWithdrawActivity.AccountSelectionHandler(it) })?.invoke(bean)
                dismiss()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set before the dialog is created so the bottom sheet theme applies to it.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val root = inflater.inflate(R.layout.dialog_withdraw_account_select, null, false)
        binding = DialogWithdrawAccountSelectBinding.bind(root)
        return binding.root
    }

    @Subscribe
    fun onDeleteAccount(event: DeleteAccountEvent) {
        adapter.run {
            // The cast requires every row to be an AccountBean; rows are matched by id because the
            // event carries nothing else.
            removeAt(data.indexOfFirst { (it as AccountBean).account_id == event.account_id })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.withdrawAccountRv.run {
            layoutManager = LinearLayoutManager(context)
            adapter = this@WithdrawAccountSelectDialog.adapter
        }
        binding.addNewAccount.setOnClickListener(ClickDispatcher3(this, 22))
        binding.manageAccount.apply {
            setOnClickListener {
                with(binding.manageAccount) {
                    // Debounce: a tap disables the button and re-enables it 500 ms later, so rapid
                    // taps open only one manage screen.
                    if (isClickable) {
                        isClickable = false
                        // A detached dialog has no context, so nothing launches, but the button is
                        // still re-enabled.
                        this@WithdrawAccountSelectDialog.context?.let {
                            val intent =
                                Intent(it, RewardManageAccountActivity::class.java)
                            addAccountLauncher.launch(intent)
                        }
                        postDelayed({ isClickable = true }, 500)
                    }
                }

            }
        }

        loadAccounts()
        // An account deleted on the manage screen opened from here leaves this list too (onDeleteAccount).
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        // Undoes the registration made in onViewCreated, so events no longer reach a fragment
        // whose binding belongs to a destroyed view.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    // Observes the withdraw accounts and shows them in the list, hiding it when there are none.
    fun loadAccounts() {
        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed even if the
        // dialog itself lives on.
        viewModel.loadWithdrawAccount().observe(viewLifecycleOwner) { data: WithdrawAccountBean? ->
            adapter.setList(data?.accounts?.toMutableList())
            binding.withdrawAccountRv.visibility = if (data?.accounts.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    /**
     * Registered as a property initializer because AndroidX requires result launchers to be
     * registered before the fragment is created.
     */
    val addAccountLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Any other result, such as backing out, leaves the list as it is.
            if (it.resultCode == Activity.RESULT_OK) {
                loadAccounts()
            }
        }
}
