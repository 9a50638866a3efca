/*
 * Collects one social profile value in a dialog and hands the text to the host activity.
 * onCreateView inflates the layout, checks each required view and wraps them in a ComposerBinding,
 * which onViewCreated then configures. The social type and any current value come from the
 * fragment arguments "type" and "data", and the type picks the title icon and label. A text
 * watcher keeps a character counter and enables submit only while the input is non-empty;
 * submitting calls the activity's SocialEditListener, and clicking iconView dismisses.
 */
package app.social

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.cyrerio.uni.R
import app.ui.binding.ComposerBinding
import app.ui6.BaseDialogFragment
class SocialEditDialog : BaseDialogFragment() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Assigned in onCreateView, so it is ready when onViewCreated and intent read it.
     */
    lateinit var binding: ComposerBinding
    lateinit var type: String

    override fun isDismissible() = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, saved: Bundle?): View {
        // Inflated with no parent; the cast to LinearLayout below throws unless the layout's top
        // element is one.
        val view = inflater.inflate(R.layout.social_edit_dialog, null, false)
        // Each view must exist in the layout; a missing one fails with its resource name.
        val close = ViewBindings.findChildViewById<View>(view, R.id.close) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.close))
        val firstTextView = ViewBindings.findChildViewById<View>(view, R.id.count) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.count))
        val secondTextView = ViewBindings.findChildViewById<View>(view, R.id.done) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.done))
        val inputView = ViewBindings.findChildViewById<View>(view, R.id.edit_text) as EditText?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.edit_text))
        val iconView = ViewBindings.findChildViewById<View>(view, R.id.title) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.title))

        val root = view as LinearLayout
        binding = ComposerBinding(
            root,
            close,
            firstTextView,
            secondTextView,
            inputView,
            iconView
        )
        return root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing "type" falls back to facebook; with no arguments at all the method returns
        // before wiring any views, leaving type unset.
        type = arguments?.getString("type", "facebook") ?: return

        // Unknown types get the facebook icon and an empty label.
        val icon = SocialTypeHelper.iconForType(type)
        val label = SocialTypeHelper.labelForType(type)

        with(binding) {
            sendTextView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
            sendTextView.text = getString(R.string.profile_fill_my, label)

            // Submit starts disabled; the watcher re-enables it once text exists.
            secondTextView.isEnabled = false

            inputView.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    val length = s?.length ?: 0
                    // For example, 12 typed characters show 12/1000.
                    firstTextView.text = "$length/1000"
                    secondTextView.isEnabled = !s.isNullOrEmpty()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })

            // Set after the watcher is attached, so the prefilled text updates the counter and
            // submit state; absent data gives empty input.
            inputView.setText(arguments?.getString("data") ?: "")

            secondTextView.setOnClickListener { intent() }

            iconView.setOnClickListener { dismiss() }
        }

    }

    /**
     * Sends the type, the current text and an empty extra only if the activity implements
     * SocialEditListener; otherwise the click does nothing and the dialog stays open.
     */
    private fun intent() {
        (activity as? SocialEditListener)?.onSubmit(
            type,
            binding.inputView.text.toString(),
            ""
        )
    }


    object SocialTypeHelper {

        @JvmStatic
        fun iconForType(type: String): Int = when (type) {
            "facebook" -> R.mipmap.social_facebook
            "tiktok"   -> R.mipmap.social_tiktok
            "youtube"  -> R.mipmap.social_youtube
            else       -> R.mipmap.social_facebook
        }

        @JvmStatic
        fun labelForType(type: String): String = when (type) {
            "facebook" -> "Facebook"
            "tiktok"   -> "Tiktok"
            "youtube"  -> "Youtube"
            else       -> ""
        }
    }
}
