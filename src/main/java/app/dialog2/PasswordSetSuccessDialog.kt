/*
 * Shows a fixed-width, non-cancelable card with the logged-in user's uid and a newly set password,
 * and sends an impression event when it opens. The caller must set password before the view is
 * created. onViewCreated then either closes at once when the password is empty or fills the card
 * and attaches click handlers. Both closing paths run onDismiss before dismiss, and
 * PictureSaveCallback follows the same order after a picture save succeeds.
 */
package app.dialog2

import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import app.clicks.ClickDispatcher2
import app.clicks.ClickHandler
import app.media.image.UniPictureManager as PictureManager
import app.ui.binding.ConstraintImageTextBinding
import app.ui4.copyToClipboard
import analytics.TrackEvent
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.PasswordCreateFinishAction

class PasswordSetSuccessDialog(onDismiss: PasswordCreateFinishAction? = null) : DialogFragment() {

    /**
     * The finish action is stored as a plain function, so PasswordCreateFinishAction must be a
     * function type taking nothing. A dialog the system restores has none and finishes its
     * activity, as that action does.
     */
    val onDismiss: () -> Unit = onDismiss ?: { activity?.finish() }
    lateinit var binding: ConstraintImageTextBinding
    /**
     * Must be assigned before the view is created; a dialog the system restores gets this empty
     * default and closes as soon as its view exists.
     */
    var password: String = ""

    companion object {
        const val DEFAULT_ZERO = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(DEFAULT_ZERO))

        val view: View = inflater.inflate(R.layout.dialog_password_set_success, container, false)
        binding = ConstraintImageTextBinding.bind(view)
        return view
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val metrics = DisplayMetrics()
            dialog.window?.windowManager?.defaultDisplay?.getMetrics(metrics)
            // Width is 80% of the display width, truncated: a 1080 px screen gives 864 px, and the
            // height follows the content.
            val width = (metrics.widthPixels * 0.8).toInt()
            dialog.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside taps can no longer close it, so only the paths that call
        // dismiss do.
        isCancelable = false
        // Without a password there is nothing to show, so close right away
        if (password.isEmpty()) {
            // Runs the finish action first, then removes the dialog, the same order used in
            // onSuccess.
            onDismiss.invoke()
            dismiss()
            return
        }
        binding.avatar.setOnClickListener(
            ClickHandler(this@PasswordSetSuccessDialog, 17)
        )
        binding.removeAvatarText.text = LoginModel.userInfo.uid.toString()
        binding.replaceAvatarText.text = password
        binding.addVideoAvatarContainer.setOnClickListener(
            ClickDispatcher2(this@PasswordSetSuccessDialog, 19)
        )
        // Tracked only when a password is present, because the empty case has already returned.
        TrackEvent("impr").apply {
            pageName = "edit_password"
            pageElement = "password_card"
            putString("campaign", "register")
        }.track()
    }

    /**
     * Holds the dialog directly; getString throws if the dialog is no longer attached to its host.
     */
    class PictureSaveCallback(private val dialog: PasswordSetSuccessDialog) : PictureManager.Callback {

        /**
         * On failure only a message is copied, and the dialog stays open.
         */
        override fun onFailure(taskId: String) {
            val content = dialog.getString(R.string.pwd_picture_save_fail)
            content.copyToClipboard()
        }

        override fun onSuccess(uri: Uri, taskId: String) {
            val content = dialog.getString(R.string.pwd_picture_save_success)
            content.copyToClipboard()
            dialog.onDismiss.invoke()
            dialog.dismiss()
        }
    }
}
