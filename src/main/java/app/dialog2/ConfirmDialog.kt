/*
 * Shows a two-button confirmation dialog whose title, body text and button labels come from its
 * arguments Bundle, hiding any part that is missing or empty. onCreateView inflates the binding
 * and strips the title bar and window background. onViewCreated then fills the views, reads the
 * cancel flags and attaches listeners to both buttons, so it depends on the binding already
 * existing.
 */
package app.dialog2

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import app.clicks.ClickDispatcher3
import app.dispatch.ConfirmCancelClickListener
import app.ui.binding.FourTextBinding5

class ConfirmDialog : DialogFragment() {

    /**
     * Assigned in onCreateView; reading it earlier throws because it is lateinit.
     */
    lateinit var binding: FourTextBinding5
    var listener: ConfirmListener? = null
    var canDismiss = true

    companion object {
        const val DEFAULT_ZERO = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FourTextBinding5.inflate(inflater)

        // requestWindowFeature must run before the dialog's content is set, which happens after
        // onCreateView returns; dialog!! throws if the fragment is not shown as a dialog.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Color 0 is fully transparent, so only the layout's own background is drawn.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(DEFAULT_ZERO))

        return binding.rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            val title = it.getString("title")
            val content = it.getCharSequence("content")
            val leftBtn = it.getString("leftBtn")
            val rightBtn = it.getString("rightBtn")
            // An absent key counts as true for both flags.
            isCancelable = it.getBoolean("cancel", true)
            canDismiss   = it.getBoolean("canDismiss", true)

            // TextUtils.isEmpty is also true for null, so a missing key hides the view; the three
            // checks below work the same way.
            if (!TextUtils.isEmpty(title)) {
                binding.fourthTextView.text = title
            } else {
                binding.fourthTextView.visibility = View.GONE
            }
            if (!TextUtils.isEmpty(content)) {
                binding.secondTextView.text = content
            } else {
                binding.secondTextView.visibility = View.GONE
            }
            if (TextUtils.isEmpty(leftBtn)) {
                binding.firstTextView.visibility = View.GONE
            } else {
                binding.firstTextView.text = leftBtn
            }
            if (TextUtils.isEmpty(rightBtn)) {
                binding.thirdTextView.visibility = View.GONE
            } else {
                binding.thirdTextView.text = rightBtn
            }
        }
        binding.thirdTextView.setOnClickListener(
            ClickDispatcher3(this@ConfirmDialog, 18)
        )
        binding.firstTextView.setOnClickListener(
            ConfirmCancelClickListener(this@ConfirmDialog, 21)
        )
        // With cancel=false, taps outside the dialog are blocked as well as back presses.
        if (dialog != null && !isCancelable) {
            dialog!!.setCanceledOnTouchOutside(false)
            dialog!!.setCancelable(false)
        }
    }

    /**
     * Implemented by callers and assigned to listener, which starts as null.
     */
    interface ConfirmListener {
        fun onConfirm()
        fun onCancel()
    }
}
