/*
 * Inflates the appraise guide layout, binds its required child views into IconTextBinding2 by hand
 * and shows it as an untitled dialog with a transparent frame. If a required view is absent,
 * creation fails with the resource name of the first one not found. onCreateView must run before
 * onViewCreated, because the click listeners there read the lateinit binding. The dialog then
 * closes only when code dismisses it.
 */
package app.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.clicks.ClickDispatcher2
import app.clicks.ClickDispatcher3
import app.dispatch.ConfirmCancelClickListener
import app.ui.binding.IconTextBinding2
import com.cyrerio.uni.R

class AppraiseGuideDialog : DialogFragment() {

    companion object {
        const val ZERO = 0
    }

    lateinit var binding: IconTextBinding2

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with a null parent, so no container layout params are applied; the dialog
        // window hosts the root.
        val rootView =
            inflater.inflate(R.layout.dialog_appraise_guide_confirm, null, false)
        // Id of the view looked up last, reported when that view is missing
        var missingId = R.id.appraise
        // Each lookup runs only if the previous view was found, and missingId is updated just
        // before it. So if appraise and close exist but complain does not, the chain yields null
        // while missingId is R.id.complain.
        val confirmCancelBinding =
            rootView
                .let {
                    val title =
                        it.findViewById<TextView>(R.id.appraise)
                    if (title != null) {
                        missingId = R.id.close
                        val icon =
                            it.findViewById<ImageView>(R.id.close)
                        if (icon != null) {
                            missingId = R.id.complain
                            val message =
                                it.findViewById<TextView>(R.id.complain)
                            if (message != null) {
                                missingId = R.id.ll
                                val linearLayout =
                                    it.findViewById<LinearLayout>(R.id.ll)
                                if (linearLayout != null) {
                                    missingId = com.cyrerio.uni.R.id.title
                                    val heading =
                                        it.findViewById<TextView>(com.cyrerio.uni.R.id.title)
                                    if (heading != null) {
                                        // The cast requires the layout root to be a
                                        // RelativeLayout; another root type throws
                                        // ClassCastException instead of the exception below. The
                                        // heading view is only checked for presence here.
                                        IconTextBinding2(
                                            it as RelativeLayout,
                                            title,
                                            icon,
                                            message,
                                        )
                                    } else {
                                        null
                                    }
                                } else {
                                    null
                                }
                            } else {
                                null
                            }
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                } ?: run {
                    // getResourceName turns the numeric id into its full package:type/entry name
                    // for a readable message.
                    val missingName = rootView.resources.getResourceName(missingId)
                    throw NullPointerException("Missing required view with ID: $missingName")
                }
        binding = confirmCancelBinding

        // DialogFragment creates its dialog before onCreateView, so the dialog is expected to
        // exist here; the non-null assertion throws if it does not.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!
            .window!!
            .setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return confirmCancelBinding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Relies on binding having been assigned in onCreateView; reading it earlier throws the
        // lateinit exception.
        binding.title.setOnClickListener(ClickDispatcher2(this, 13))
        binding.message.setOnClickListener(ClickDispatcher3(this, 12))
        binding.icon.setOnClickListener(ConfirmCancelClickListener(this, 13))
        // With both set to false, neither the back key nor an outside tap closes the dialog.
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.setCancelable(false)
    }

}
