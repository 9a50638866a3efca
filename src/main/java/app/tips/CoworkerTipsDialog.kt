/*
 * Shows a full-screen, translucent tips dialog. onCreate applies the theme, onCreateDialog dims
 * the window, onCreateView inflates the layout and checks its required views before building the
 * binding, and onViewCreated attaches the click handler. binding is assigned only in onCreateView,
 * so onViewCreated relies on that method having returned normally.
 */
package app.tips

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import app.clicks.ClickDispatcher
import app.ui.binding.ImageLayoutBinding
import com.cyrerio.uni.R

class CoworkerTipsDialog : DialogFragment() {
    companion object {
        /**
         * 0 is DialogFragment.STYLE_NORMAL, so only the theme passed with it changes the look.
         */
        const val styleIndex = 0
    }

    /**
     * This is set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ImageLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            styleIndex,
            android.R.style.Theme_Translucent_NoTitleBar_Fullscreen
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The ARGB colour has alpha 0xB3 (179 of 255, about 70%), giving a mostly opaque black
        // backdrop.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.parseColor("#B3000000")))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.coworker_tips_dialog, null, false)

        // id of the view checked last, reported if it is missing
        var missingId = R.id.close_btn
        // The four children are checked in a fixed order, and missingId moves ahead before each
        // check, so a failure names the first absent view.
        val closeBtn = ViewBindings.findChildViewById<ImageView>(rootView, R.id.close_btn)
        if (closeBtn != null) {
            missingId = R.id.content_layout
            if (ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.content_layout) != null) {
                missingId = R.id.push_content
                if (ViewBindings.findChildViewById<TextView>(rootView, R.id.push_content) != null) {
                    missingId = R.id.push_img
                    if (ViewBindings.findChildViewById<ImageView>(rootView, R.id.push_img) != null) {
                        // Only the root and closeBtn go into the binding; the other three views
                        // are only checked for presence.
                        val binding = ImageLayoutBinding(
                            rootView as ConstraintLayout,
                            closeBtn
                        )
                        this.binding = binding;
                        return binding.root
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message carries the resource name of
        // missingId.
        throw NullPointerException(
            "Missing required view with ID: ".plus(
                rootView.resources.getResourceName(
                    missingId
                )
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside taps can dismiss the dialog.
        isCancelable = true

        val onClickListener = ClickDispatcher(this, 4)

        binding.image.setOnClickListener(onClickListener);
    }
}
