/*
 * Sets up a screen for setting or changing the account password, with three masked text fields,
 * each with its own clear button and visibility toggle, and a submit control held in nameText.
 * Every edit to any field reruns updateSubmitState, which decides whether submit is enabled.
 * Tapping submit sends the bottomSection and extraSection text to UserViewModel.updatePassword.
 * The isLoading and error LiveData observers then handle the outcome. When isLoading becomes true,
 * the cached user is marked with is_uni_account = 1 and saved, and a success dialog shows the
 * extraSection text.
 */
package com.cyrerio.uni.business.login

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.core.view.isVisible
import analytics.TrackEvent
import app.clicks.ClickDispatcher3
import app.ui.binding.AvatarToolbarBinding
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel
import com.cyrerio.uni.network.LitNetError
import dagger.hilt.android.AndroidEntryPoint
import app.dialog2.PasswordSetSuccessDialog
import app.ui4.LiveDataObserver
import app.ui4.copyToClipboard

@AndroidEntryPoint
class PasswordCreateActivity : Hilt_PasswordCreateActivity<AvatarToolbarBinding>() {
    private val viewModel: UserViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.toolbar.attachToActivity(this, true)
        binding.toolbar.setTitle(getString(R.string.edit_pwd))

        binding.avatar.bindUser(LoginModel.userInfo, true)
        binding.subtitle.text = "User ID:${LoginModel.userInfo.uid}"
        // Submit starts disabled, and only updateSubmitState enables it once the fields qualify.
        binding.nameText.isEnabled = false

        // contentLayout is shown only when is_uni_account equals 1; any other value, including 0,
        // hides it.
        if (LoginModel.userInfo.is_uni_account == 1) {
            binding.contentLayout.isVisible = true
        } else {
            binding.contentLayout.isVisible = false
        }

        // The clear button stays hidden until the field holds text, and the watcher below keeps it
        // in sync with the field's content.
        binding.bottomSection.clearButton.isVisible = false
        binding.bottomSection.clearButton.setOnClickListener {
            binding.bottomSection.contentInput.setText("")
            binding.bottomSection.clearButton.isVisible = false
        }
        binding.bottomSection.visibilityToggle.isVisible = true
        binding.bottomSection.visibilityToggle.setOnClickListener(ClickDispatcher3(binding.bottomSection, 16))
        binding.bottomSection.contentInput.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD

        // afterTextChanged runs on every edit, including the setText("") done by the clear button,
        // so the submit state is also recomputed after clearing.
        binding.bottomSection.contentInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                binding.bottomSection.clearButton.isVisible = !s.isNullOrEmpty()
                updateSubmitState(this@PasswordCreateActivity)
            }

        })

        // topSection is set up the same way as bottomSection; its text is only compared against
        // extraSection in updateSubmitState.
        binding.topSection.clearButton.isVisible = false
        binding.topSection.clearButton.setOnClickListener {
            binding.topSection.contentInput.setText("")
            binding.topSection.clearButton.isVisible = false
        }
        binding.topSection.visibilityToggle.isVisible = true
        binding.topSection.visibilityToggle.setOnClickListener(ClickDispatcher3(binding.topSection, 16))
        binding.topSection.contentInput.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD

        binding.topSection.contentInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                binding.topSection.clearButton.isVisible = !s.isNullOrEmpty()
                updateSubmitState(this@PasswordCreateActivity)
            }

        })

        // The extraSection text is what gets sent to updatePassword and what the success dialog
        // displays.
        binding.extraSection.clearButton.isVisible = false
        binding.extraSection.clearButton.setOnClickListener {
            binding.extraSection.contentInput.setText("")
            binding.extraSection.clearButton.isVisible = false
        }
        binding.extraSection.visibilityToggle.isVisible = true
        binding.extraSection.visibilityToggle.setOnClickListener(ClickDispatcher3(binding.extraSection, 16))
        binding.extraSection.contentInput.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD

        binding.extraSection.contentInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                binding.extraSection.clearButton.isVisible = !s.isNullOrEmpty()
                updateSubmitState(this@PasswordCreateActivity)
            }

        })

        // bottomSection goes in as the first argument and extraSection as the second; topSection
        // is not sent.
        binding.nameText.setOnClickListener {
            viewModel.updatePassword(
                binding.bottomSection.contentInput.text.toString(),
                binding.extraSection.contentInput.text.toString()
            )
        }

        // Runs on each isLoading change; the cached user is updated and the dialog shown only when
        // the value is true, while false or null just dismisses.
        LiveDataObserver.observe(this, viewModel.isLoading) {
            dismissDialog()
            if (viewModel.isLoading.value == true) {
                val uu = LoginModel.userInfo
                // Once is_uni_account is saved as 1, later updateSubmitState calls and later
                // openings of this screen also require bottomSection to be filled.
                uu.is_uni_account = 1
                LoginModel.saveUserInfo(uu)
                val dialog = PasswordSetSuccessDialog(PasswordCreateFinishAction(this))
                dialog.password =
                    binding.extraSection.contentInput.text.toString()
                dialog.show(supportFragmentManager, "PasswordSetSuccessDialog")
            }
        }
        LiveDataObserver.observe(this, viewModel.error) { error: LitNetError ->
            dismissDialog()
            // Code 1521 copies a fixed localized message; any other code copies the server message
            // if there is one and tracks a login_fail event carrying the code and message.
            if (error.code == 1521) {
                copyToClipboard(getString(R.string.net_err_1521))
            } else {
                error.message?.let(::copyToClipboard)
                TrackEvent.create("login", "action", "login_fail", "register_type", "UNI")
                    .putString("error_code", error.code)
                    .putString("msg", error.message)
                    .track()
            }
        }

        // 上报一次PV
        TrackEvent("pv").apply {
            pageName = "edit_password"
            putString("campaign", "register")
            // is_first is 1 when is_uni_account is 0 at page open and 0 otherwise; for example, an
            // account with value 1 reports 0.
            putInt(if (LoginModel.userInfo.is_uni_account == 0) 1 else 0, "is_first")
        }.track()
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): AvatarToolbarBinding {
        return AvatarToolbarBinding.inflate(layoutInflater)
    }

    companion object {
        const val DEFAULT_STATE = 0

        // The confirm button needs both new passwords to match with at least 8 characters;
        // an existing account also needs the old password filled in.
        fun updateSubmitState(activity: PasswordCreateActivity) {
            // All three fields are read on every call, so the result reflects the current text no
            // matter which field triggered it.
            val bottomContent = activity.binding.bottomSection.contentInput.text.toString()
            val topContent = activity.binding.topSection.contentInput.text.toString()
            val extraContent = activity.binding.extraSection.contentInput.text.toString()
            if (LoginModel.userInfo.is_uni_account == 0) {
                // Example: top "abcd1234" and extra "abcd1234" (8 characters) enable submit here,
                // while "abcd123" in both (7 characters) leaves it disabled.
                activity.binding.nameText.isEnabled = (topContent == extraContent && topContent.length >= 8)
            } else {
                // Example: with is_uni_account at 1, matching 8-character values still leave
                // submit disabled while bottomSection is empty.
                activity.binding.nameText.isEnabled = (topContent == extraContent && topContent.length >= 8 && bottomContent.isNotEmpty())
            }
        }
    }
}
