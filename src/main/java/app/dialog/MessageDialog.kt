/*
 * Shows a message dialog with an optional title and up to two buttons. Its texts come lazily from
 * the fragment arguments under "title", "message", "cancel_text" and "confirm_text". onCreateView
 * removes the window title and clears the window background before inflating the layout.
 * onViewCreated fills the texts, hides empty ones and wires the third and fourth texts to the
 * cancel and confirm handlers. onStart sizes the window to 80% of the display width. Callers set
 * messageColor before the view is built, while the two listeners are read only when a button is
 * clicked.
 */
package app.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import app.ui.binding.FourTextBinding
import app.ui6.ColorResolver
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.uni.R
import app.ui6.BaseDialogFragment

class MessageDialog : BaseDialogFragment() {

    /**
     * Read on first access, in onViewCreated; this is null when there are no arguments or the key
     * is missing.
     */
    private val title: String? by lazy { arguments?.getString("title") }
    private val message: String? by lazy { arguments?.getString("message") }
    private val cancelText: String? by lazy { arguments?.getString("cancel_text") }
    private val confirmText: String? by lazy { arguments?.getString("confirm_text") }
    /**
     * Looked up at click time; if null, a click only dismisses the dialog.
     */
    var cancelListener: View.OnClickListener? = null
    var confirmListener: View.OnClickListener? = null
    /**
     * Applied once in onViewCreated, so changing it after the view exists has no effect on the
     * shown text.
     */
    var messageColor = ColorResolver.getColor(R.color.text_color_2)

    private lateinit var binding: FourTextBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The ?. calls skip these steps when the fragment has no dialog; the title feature is
        // requested here, before any content is inflated.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding = FourTextBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.firstText.text = title
        // Null or "" hides the title; the message view is never hidden, even when the message is
        // null.
        binding.firstText.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE

        binding.secondText.text = message
        binding.secondText.setTextColor(messageColor)

        binding.thirdText.text = cancelText
        binding.thirdText.visibility = if (cancelText.isNullOrEmpty()) View.GONE else View.VISIBLE

        binding.fourthText.text = confirmText
        binding.fourthText.visibility = if (confirmText.isNullOrEmpty()) View.GONE else View.VISIBLE

        // Both handlers get the views they guard and this fragment, so they can reach the current
        // listeners and dismiss it.
        val er = this
        binding.fourthText.setOnClickListener(ConfirmClickListener(binding.fourthText, er))
        binding.thirdText.setOnClickListener(CancelClickListener(binding.thirdText, er))
    }

    /**
     * Sizing is done here, once the dialog window exists, e.g. a 1080 px wide display gives an 864
     * px wide window with height wrapping the content.
     */
    override fun onStart() {
        super.onStart()
        dialog?.apply {
            val dm = DisplayMetrics()
            // Without a window, dm stays at zero, but setLayout below is also skipped.
            window?.let {
                window?.windowManager?.defaultDisplay?.getMetrics(dm)
            }
            val width = (dm.widthPixels * 0.8).toInt()
            val height = ViewGroup.LayoutParams.WRAP_CONTENT
            window?.setLayout(width, height)
        }
    }

    /**
     * The isClickable guard drops repeat taps. The caller's listener runs before the dismissal,
     * and the button is re-enabled 500 ms later by a posted runnable.
     */
    @QAPMInstrumented
    class ConfirmClickListener(button: TextView, dialog: MessageDialog) : View.OnClickListener {

        private val button: TextView
        private val dialog: MessageDialog
        override fun onClick(view: View) {
            QAPMActionInstrumentation.onClickEventEnter(view, this)
            if (button.isClickable) {
                button.isClickable = false
                dialog.confirmListener?.onClick(view)
                dialog.dismissAllowingStateLoss()
                button.postDelayed(ConfirmReenableRunnable(button), 500)
            }
            QAPMActionInstrumentation.onClickEventExit()
        }

        init {
            this.button = button
            this.dialog = dialog
        }

        class ConfirmReenableRunnable(private val view: View) : Runnable {
            override fun run() {
                view.isClickable = true
            }
        }
    }

    /**
     * Mirrors the confirm handler, but calls cancelListener.
     */
    @QAPMInstrumented
    class CancelClickListener(button: TextView, dialog: MessageDialog) : View.OnClickListener {

        private val button: TextView
        private val dialog: MessageDialog

        override fun onClick(view: View) {
            QAPMActionInstrumentation.onClickEventEnter(view, this)
            if (button.isClickable) {
                button.isClickable = false
                dialog.cancelListener?.onClick(view)
                dialog.dismissAllowingStateLoss()
                button.postDelayed(CancelReenableRunnable(button), 500)
            }
            QAPMActionInstrumentation.onClickEventExit()
        }

        init {
            this.button = button
            this.dialog = dialog
        }

        class CancelReenableRunnable(private val view: View) : Runnable {
            override fun run() {
                view.isClickable = true
            }
        }
    }
}
