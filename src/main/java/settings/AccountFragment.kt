/*
 * Builds the account settings screen, wiring back, log-out, password creation, third-party binding
 * and account deletion to click listeners in onCreateView. Dialog choices go through ConfirmDialog
 * with one of the nested Callback classes, which log out, open an activity or send tracking
 * events. A non-empty guestid marks a guest; it decides whether the binding entry is shown and
 * which deletion path runs. An EventBus subscription refreshes the entry's visibility when an
 * EmptyEvent arrives. Server errors from the UserViewModel go to copyToClipboard and end the
 * loading state.
 */
package settings

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.BindThirdPlatformActivity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.PasswordCreateActivity
import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel
import databinding.FragmentAccountBinding
import app.ui.listing.ConfirmDialog
import app.clicks.ClickDispatcher2
import app.event.EmptyEvent
import analytics.TrackEvent
import app.ui4.copyToClipboard
import app.ui4.observe as onServerErrorLiveData

class AccountFragment : BaseObserveFragment() {
    private lateinit var binding: FragmentAccountBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // onCreateView can run again for the same fragment while it is still registered, and
        // EventBus rejects a second register, so the registration is checked first; it is undone
        // only in onDestroy.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this)
        }
        binding = FragmentAccountBinding.inflate(layoutInflater)
        binding.back.setOnClickListener { requireActivity().finish() }

        binding.logout.setOnClickListener {
            val content = getString(R.string.account_logout_dialog_hint)
            ConfirmDialog().apply {
                // Without labels the dialog hides both buttons.
                arguments = bundleOf("content" to content,
                    "leftBtn" to this@AccountFragment.getString(R.string.cancel),
                    "rightBtn" to this@AccountFragment.getString(R.string.confirm))
                // Confirming logs out through LoginModel.logout2; cancelling does nothing.
                listener = LogoutCallback()
            }.show(childFragmentManager, "logout_tips")
        }

        binding.editPassword.setOnClickListener {
            val content = getString(R.string.account_create_password_dialog_hint)
            val dialog = ConfirmDialog().apply {
                // Without labels the dialog hides both buttons.
                arguments = bundleOf("content" to content,
                    "leftBtn" to this@AccountFragment.getString(R.string.cancel),
                    "rightBtn" to this@AccountFragment.getString(R.string.confirm))
                // Cancel only closes this dialog: PasswordCreateCallback's cancel is the guest
                // log-out dialog's "Log out" (SharedClickDispatcher4 19).
                listener = object : ConfirmDialog.Callback by PasswordCreateCallback(this@AccountFragment) {
                    // Kotlin delegation keeps PasswordCreateCallback's onConfirm, which opens
                    // PasswordCreateActivity.
                    override fun onCancel() {}
                }
            }
            dialog.show(childFragmentManager, "create_password")
        }

        // 游客账号才显示绑定第三方平台入口
        binding.bindThirdPlatform.visibility =
            if (LoginModel.userInfo.guestid.isEmpty()) View.GONE else View.VISIBLE
        binding.bindThirdPlatform.setOnClickListener {
            startActivity(Intent(activity, BindThirdPlatformActivity::class.java))
        }

        binding.deleteAccount.setOnClickListener {
            // The tap is tracked before the branch, so guests and other accounts both record it.
            trackClick("delete_account")
            // An account that is not a guest's is deleted on the web page (ClickDispatcher2 23).
            if (LoginModel.userInfo.guestid.isEmpty()) return@setOnClickListener ClickDispatcher2(this, 23).onClick(it)
            val content = getString(R.string.account_delete_dialog_hint)
            ConfirmDialog().apply {
                // Without labels the dialog hides both buttons.
                arguments = bundleOf("content" to content,
                    "leftBtn" to this@AccountFragment.getString(R.string.cancel),
                    "rightBtn" to this@AccountFragment.getString(R.string.confirm))
                // For guests, confirming opens the binding screen instead of deleting the account;
                // both buttons send a click event.
                listener = BindPlatformCallback(this@AccountFragment)
            }.show(childFragmentManager, "delete_account")
        }

        // An error with a message passes that message to copyToClipboard; every error, with or
        // without a message, hides the loading state.
        onServerErrorLiveData(viewModel.errorLiveData) { error ->
            error.message?.let {
                copyToClipboard(it)
            }
            hideLoading()
        }
        return binding.root
    }

    /**
     * The viewModels delegate creates it lazily on first access, so its use in onCreateView above
     * works.
     */
    private val viewModel: UserViewModel  by viewModels()


    /**
     * Nothing is loaded lazily; the whole screen is built in onCreateView.
     */
    override fun lazyLoad() {}

    /**
     * Repeats the guest check from onCreateView, so the binding entry follows the current user
     * after a change.
     */
    @org.greenrobot.eventbus.Subscribe
    fun onUserChange(event: EmptyEvent) {
        binding.bindThirdPlatform.visibility =
            if (LoginModel.userInfo.guestid.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the guarded register in onCreateView, so the subscription outlives view
        // recreation but not the fragment.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
    }

    class LogoutCallback : ConfirmDialog.Callback {
        override fun onConfirm() {
            LoginModel.logout2()
        }

        override fun onCancel() {
        }
    }

    /**
     * Confirm opens PasswordCreateActivity from the held fragment. Cancel logs out, except in the
     * editPassword dialog, which overrides it.
     */
    class PasswordCreateCallback(private val account: AccountFragment) : ConfirmDialog.Callback {

        override fun onConfirm() {
            val intent = Intent(account.activity, PasswordCreateActivity::class.java)
            account.startActivity(intent)
        }

        /**
         * The guest log-out dialog's left button, "Log out" (SharedClickDispatcher4 19), logs the
         * user out.
         */
        override fun onCancel() {
            LoginModel.logout2()
        }
    }

    /**
     * Used by the guest deletion dialog; it opens the binding screen on confirm and tags both of
     * its events with the register campaign.
     */
    class BindPlatformCallback(private val account: AccountFragment) : ConfirmDialog.Callback {
        override fun onConfirm() {
            val intent = Intent(account.activity, BindThirdPlatformActivity::class.java)
            account.startActivity(intent)
            val event = TrackEvent("click")
            event.put("page_name", "guest_delete_account ")
            event.put("page_element", "confirm")
            event.put("campaign", "register")
            event.track()
        }

        override fun onCancel() {
            val event = TrackEvent("click")
            event.put("page_name", "guest_delete_account ")
            event.put("page_element", "cancel")
            event.put("campaign", "register")
            event.track()
        }
    }

    /**
     * Sends a click event for the setting page in the general campaign, with name as its
     * page_element.
     */
    fun trackClick(name: String) {
        val event = TrackEvent("click")
        event.put("page_name", "setting")
        event.put("campaign", "general")
        event.put("page_element", name)
        event.track()
    }
}
