/*
 * Shows a confirmation dialog with a title, a message and up to two buttons. Launcher.show packs
 * every setting into the arguments Bundle and attaches the Callback directly on the instance.
 * onCreateView inflates the layout and binds its four TextViews. onViewCreated then reads the
 * arguments, fills or hides each view, and wires both buttons to the Callback. Because binding is
 * only set in onCreateView, setTitleAndContent must not run before the view exists.
 */
package app.ui.listing

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.ui.binding.FourTextLinearBinding
import app.ui4.showDialogSafely
import com.cyrerio.uni.R

open class ConfirmDialog : DialogFragment() {

    /**
     * Set in onCreateView, and reading it earlier throws. By usage, firstText is the cancel
     * button, secondText the message, thirdText the confirm button and fourthText the title.
     */
    lateinit var binding: FourTextLinearBinding

    interface Callback {

        fun onConfirm()

        fun onCancel()

    }

    /**
     * May be null, in which case button taps still dismiss the dialog but notify no one.
     */
    var listener: Callback? = null

    /**
     * When false, button taps call the callback but leave the dialog open. It is overwritten from
     * the "canDismiss" argument in onViewCreated.
     */
    var canDismiss: Boolean = true

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.dialog_lit_action, null, false)
        // The layout root must be a LinearLayout, otherwise the cast throws. Each required child
        // that is missing throws a NullPointerException naming its resource.
        binding = FourTextLinearBinding(
            view as LinearLayout,
            view.findViewById<TextView>(R.id.cancel) ?: throw missingView(view, R.id.cancel),
            view.findViewById<TextView>(com.cyrerio.uni.R.id.content)
                ?: throw missingView(view, com.cyrerio.uni.R.id.content),
            view.findViewById<TextView>(R.id.ok) ?: throw missingView(view, R.id.ok),
            view.findViewById<TextView>(com.cyrerio.uni.R.id.title)
                ?: throw missingView(view, com.cyrerio.uni.R.id.title),
        )
        // Removes the window title and makes the window background transparent, so only the
        // layout's own background is drawn.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return binding.rootLayout
    }

    // Reports a child view missing from the inflated layout by its resource name
    private fun missingView(root: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    override fun onViewCreated(it: View, savedInstanceState: Bundle?) {
        super.onViewCreated(it, savedInstanceState)
        arguments?.apply {
            val title = getString("title")
            val content = getCharSequence("content")
            val leftBtn = getString("leftBtn")
            val rightBtn = getString("rightBtn")
            // Both flags default to true when the Bundle lacks them.
            val cancel = getBoolean("cancel", true)
            canDismiss = getBoolean("canDismiss", true)
            isCancelable = cancel
            setTitleAndContent(title.orEmpty(), content?.toString().orEmpty())
            // A null or empty label hides that button entirely instead of showing a blank one.
            if (TextUtils.isEmpty(leftBtn)) binding.firstText.visibility = View.GONE
            else binding.firstText.text = leftBtn
            if (TextUtils.isEmpty(rightBtn)) binding.thirdText.visibility = View.GONE
            else binding.thirdText.text = rightBtn
        }

        // The callback runs before any dismissal, so it sees the dialog still attached.
        binding.thirdText.setOnClickListener {
            listener?.onConfirm()
            if (canDismiss) {
                dismissAllowingStateLoss()
            }
        }

        binding.firstText.setOnClickListener {
            listener?.onCancel()
            if (canDismiss) {
                dismissAllowingStateLoss()
            }
        }
        // isCancelable blocks the back key. These calls also stop taps outside the window from
        // closing the dialog.
        if (dialog != null && !isCancelable) {
            dialog!!.setCanceledOnTouchOutside(false)
            dialog!!.setCancelable(false)
        }
    }

    fun setTitleAndContent(title: String, content: String) {
        if (!TextUtils.isEmpty(title)) {
            binding.fourthText.text = title
        } else {
            binding.fourthText.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(content)) {
            binding.secondText.text = content
            // For example, at density 2.0 the width becomes 260*2+0.5=520.5, which is truncated to
            // 520px. The side margins become 40px and the top margin 70px.
            if (binding.fourthText.visibility == View.GONE) {
                // Without a title the content gets a fixed width and its own margins
                (binding.secondText.layoutParams as LinearLayout.LayoutParams).apply {
                    width = (260 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                    marginStart =
                        (20 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                    marginEnd =
                        (20 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                    topMargin = (35 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                }
            }
            // getInt returns 0 for a missing key, so the CENTER fallback applies only when
            // arguments itself is null.
            binding.secondText.gravity = arguments?.getInt("contentGravity") ?: Gravity.CENTER
        } else {
            binding.secondText.visibility = View.GONE
        }
        // A dialog with only a title renders that title at normal weight and 15sp.
        if (binding.secondText.visibility == View.GONE) {
            binding.fourthText.setTypeface(null, Typeface.NORMAL)
            binding.fourthText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        }
    }

    companion object Launcher {

        const val defaultFlag = 0

        fun show(
            context: Context,
            title: String?,
            content: CharSequence?,
            leftBtn: String?,
            rightBtn: String?,
            cancel: Boolean,
            listener: Callback?,
            canDismiss: Boolean = true,
            gravity: Int = Gravity.CENTER,
        ) {
            // The listener is a plain field rather than a Bundle entry, since a Callback cannot be
            // stored in the Bundle.
            val dialog = ConfirmDialog().apply {
                arguments = Bundle().apply {
                    putString("title", title)
                    putCharSequence("content", content)
                    putString("leftBtn", leftBtn)
                    putString("rightBtn", rightBtn)
                    putBoolean("cancel", cancel)
                    putBoolean("canDismiss", canDismiss)
                    putInt("contentGravity", gravity)
                }
                this.listener = listener
            }

            dialog.showDialogSafely(context)
        }
    }
}
