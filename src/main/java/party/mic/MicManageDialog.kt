/*
 * Shows a bottom-sheet dialog for managing one mic seat, described by a MicStatus passed as the
 * serializable "mic" argument. onCreateView inflates the layout, checks that every required view
 * exists and packs them into a DialogBinding. onViewCreated then reads the mic, shows either the
 * two buttons for an unlocked seat or the one for a locked seat, and wires each button to an
 * Analytics.sdkTracker call. Each call shows a loading state and blocks cancelling until its
 * callback returns.
 */
package party.mic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.party3.Analytics
import app.party3.SimpleCallback
import app.ui.binding.DialogBinding
import app.ui6.BaseDialogFragment
import app.ui4.copyToClipboard
import com.didi.drouter.annotation.Router
import com.oblavex.partybasic.entity.MicStatus
import com.valdator.app.widget.corner.LitCornerImageView
import com.cyrerio.uni.R

/**
 * DRouter matches any scheme and host, so only the "/party/mic/manage" path decides that a route
 * opens this dialog.
 */
@Router(scheme = ".*", host = ".*", path = "/party/mic/manage")
class MicManageDialog : BaseDialogFragment() {

    /**
     * Assigned only in onCreateView, and only once every required view is found; reading it before
     * then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogBinding

    /**
     * Assigned in onViewCreated from the "mic" argument, before any click listener that reads it
     * is installed.
     */
    lateinit var micInfo: MicStatus

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DialogFragment applies its style when it builds the dialog, so setStyle has to run here
        // in onCreate, before that happens.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_party_mic_manage, null, false)
        // missingId always holds the ID being looked up, so the exception below names the first
        // view that is absent.
        var missingId = R.id.cancel
        val textView = view.findViewById<TextView>(missingId)
        if (textView != null) {
            missingId = R.id.divider
            // The divider is only checked for presence; it is not passed into the binding.
            val divider = view.findViewById<LitCornerImageView>(R.id.divider)
            if (divider != null) {
                missingId = R.id.lock_mic
                val secondButton = view.findViewById<Button>(R.id.lock_mic)
                if (secondButton != null) {
                    missingId = R.id.operate_layout
                    val secondContainer = view.findViewById<LinearLayout>(R.id.operate_layout)
                    if (secondContainer != null) {
                        missingId = R.id.take_mic
                        val smallButton = view.findViewById<Button>(R.id.take_mic)
                        if (smallButton != null) {
                            missingId = R.id.unlock_mic
                            val largeButton = view.findViewById<Button>(R.id.unlock_mic)
                            if (largeButton != null) {
                                // The cast assumes the layout's root is a ConstraintLayout; any
                                // other root type throws ClassCastException.
                                val constraintLayout = view as ConstraintLayout
                                binding = DialogBinding(secondButton, smallButton, largeButton, textView, constraintLayout)
                                return constraintLayout
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(
            missingId
        )}")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no "mic" argument the dialog closes and returns early, so micInfo stays unset and
        // no listeners are attached.
        val mic = arguments?.getSerializable("mic") ?: run { dismiss(); return }
        micInfo = mic as MicStatus

        binding.run {
            // An unlocked seat shows firstButton and secondButton and hides thirdButton; a locked
            // seat shows only thirdButton.
            if (!micInfo.isLocked) {
                firstButton.visibility = View.VISIBLE
                secondButton.visibility = View.VISIBLE
                thirdButton.visibility = View.GONE
            } else {
                firstButton.visibility = View.GONE
                secondButton.visibility = View.GONE
                thirdButton.visibility = View.VISIBLE
            }

            secondButton.setOnClickListener {
                if (secondButton.isClickable){
                    secondButton.isClickable = false
                    // An index of -1 skips the tracker call, but the button is still re-enabled
                    // after the delay.
                    if(micInfo.index != -1){
                        showLoading()
                        // Stops the user from dismissing the dialog while the request is pending.
                        isCancelable = false

                        Analytics.sdkTracker.takeMic(micInfo.index, object : SimpleCallback<Void> {
                            override fun onSuccess() {
                                hideLoading()
                                dismiss()
                            }
                            // On failure the loading state is hidden and the error message is
                            // copied to the clipboard, while the dialog stays open.
                            override fun onError(code: Int, msg: String) {
                                hideLoading()
                                msg.copyToClipboard()
                            }
                        })
                    }
                    // Re-enable after a short delay to ignore repeated taps
                    secondButton.postDelayed({ secondButton.isClickable = true }, 500)
                }
            }

            firstButton.setOnClickListener {
                if (firstButton.isClickable){
                    firstButton.isClickable = false
                    if(micInfo.index != -1){
                        showLoading()
                        isCancelable = false

                        // Passing true locks the seat at micInfo.index; thirdButton makes the same
                        // call with false to unlock it.
                        Analytics.sdkTracker.lockMic(micInfo.index, true, object : SimpleCallback<Void> {
                            override fun onSuccess() {
                                hideLoading()
                                dismiss()
                            }
                            override fun onError(code: Int, msg: String) {
                                hideLoading()
                                msg.copyToClipboard()
                            }
                        })
                    }
                    firstButton.postDelayed({ firstButton.isClickable = true }, 500)
                }
            }

            thirdButton.setOnClickListener {
                if (thirdButton.isClickable){
                    thirdButton.isClickable = false
                    if(micInfo.index != -1){
                        showLoading()
                        isCancelable = false
                        Analytics.sdkTracker.lockMic(micInfo.index, false, object : SimpleCallback<Void> {
                            override fun onSuccess() {
                                hideLoading()
                                dismiss()
                            }
                            override fun onError(code: Int, msg: String) {
                                hideLoading()
                                msg.copyToClipboard()
                            }
                        })
                    }
                    thirdButton.postDelayed({ thirdButton.isClickable = true }, 500)
                }
            }

            // message only closes the dialog, and uses the same 500 ms tap guard as the action
            // buttons.
            message.setOnClickListener {
                if (message.isClickable){
                    message.isClickable = false
                    dismiss()
                    message.postDelayed({ message.isClickable = true }, 500)
                }
            }
        }
    }

    companion object {
        const val DEFAULT_ARG = 0
    }
}
