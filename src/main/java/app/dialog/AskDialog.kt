/*
 * Shows a full-screen-styled question dialog whose title, message and two button labels come from
 * its arguments bundle. The companion's factory methods write those strings under fixed keys, the
 * lazy properties read them back, onCreateView inflates the layout into dialogAskBinding, and
 * onViewCreated fills the four text views and wires the buttons. Callers set okListener or
 * cancelListener on the instance; a tap runs the matching listener, then dismisses the dialog.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.ui.binding.FourTextBinding4
import com.cyrerio.uni.R

open class AskDialog : DialogFragment() {

    /**
     * The ViewModel factory is whatever app.ui6.hiltViewModelFactory returns when given this
     * fragment and the superclass's default factory.
     */
    override val defaultViewModelProviderFactory: androidx.lifecycle.ViewModelProvider.Factory
        get() = app.ui6.hiltViewModelFactory(this, super.defaultViewModelProviderFactory)

    /**
     * Read once, on first use in onViewCreated; null when the key is absent, as with every dialog
     * from newInstance, and the title view is then hidden.
     */
    private val title: String? by lazy {
        arguments?.getString("title")
    }

    private val message: String? by lazy {
        arguments?.getString("message")
    }

    private val cancelText: String? by lazy {
        arguments?.getString("cancel_text")
    }

    private val confirmText: String? by lazy {
        arguments?.getString("confirm_text")
    }

    var okListener: View.OnClickListener? = null
    var cancelListener: View.OnClickListener? = null

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var dialogAskBinding: FourTextBinding4

    companion object Factory {
        /**
         * Stores no title, so the title view stays hidden; a null cancelText or confirmText hides
         * that button.
         */
        fun newInstance(message: String, cancelText: String?, confirmText: String?): AskDialog {
            val dialog = AskDialog()
            val bundle = Bundle()
            bundle.putString("message", message)
            bundle.putString("cancel_text", cancelText)
            bundle.putString("confirm_text", confirmText)
            dialog.arguments = bundle
            return dialog
        }

        fun newInstanceWithTitle(title: String, message: String, cancelText: String?, confirmText: String?): AskDialog {
            val dialog = AskDialog()
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putString("message", message)
            bundle.putString("cancel_text", cancelText)
            bundle.putString("confirm_text", confirmText)
            dialog.arguments = bundle
            return dialog
        }

        /**
         * Labels both buttons from the cancel and confirm string resources of the given context.
         */
        fun create(context: Context, message: String): AskDialog {
            return newInstance(message, context.getString(R.string.cancel), context.getString(R.string.confirm))
        }
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is built, so it runs here rather than in
        // onCreateDialog.
        setStyle(STYLE_NORMAL, R.style.Dialog_FullScreen)
    }

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
    }

    final override
    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without attaching to container; the fragment adds rootLayout itself.
        dialogAskBinding = FourTextBinding4.bind(inflater.inflate(R.layout.dialog_ask, container, false))
        return dialogAskBinding.rootLayout
    }

    final override fun onStart() {
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(dialogAskBinding) {
            fourthText.apply {
                // Both null and an empty string hide a text view, e.g. cancelText "" makes
                // firstText GONE.
                visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
                text = title
            }
            secondText.text = message
            firstText.apply {
                text = cancelText
                visibility = if (cancelText.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
            thirdText.apply {
                text = confirmText
                visibility = if (confirmText.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        }

        // Each button is disabled briefly after a click to ignore repeated taps
        dialogAskBinding.thirdText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The listener runs before dismissAllowingStateLoss, which dismisses even if the
                // host's state was already saved; clickability returns 500 ms later through the
                // view's message queue.
                if (dialogAskBinding.thirdText.isClickable) {
                    dialogAskBinding.thirdText.isClickable = false
                    okListener?.onClick(v)
                    dismissAllowingStateLoss()
                    dialogAskBinding.thirdText.postDelayed({
                        dialogAskBinding.thirdText.isClickable = true
                    }, 500L)
                }
            }

        })

        dialogAskBinding.firstText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (dialogAskBinding.firstText.isClickable) {
                    dialogAskBinding.firstText.isClickable = false
                    cancelListener?.onClick(v)
                    dismissAllowingStateLoss()
                    dialogAskBinding.firstText.postDelayed({
                        dialogAskBinding.firstText.isClickable = true
                    }, 500L)
                }
            }

        })

    }

}
