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
import androidx.activity.c0_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import app.clicks.ClickDispatcher
import app.ui.binding.ImageLayoutBinding
import com.cyrerio.uni.R

class CoworkerTipsDialog : DialogFragment() {
    companion object {
        const val styleIndex = 0
    }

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
        val closeBtn = c0_2.p<ImageView>(R.id.close_btn, rootView)
        if (closeBtn != null) {
            missingId = R.id.content_layout
            if (c0_2.p<ConstraintLayout>(R.id.content_layout, rootView) != null) {
                missingId = R.id.push_content
                if (c0_2.p<TextView>(R.id.push_content, rootView) != null) {
                    missingId = R.id.push_img
                    if (c0_2.p<ImageView>(R.id.push_img, rootView) != null) {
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
        isCancelable = true

        val onClickListener = ClickDispatcher(this, 4)

        binding.image.setOnClickListener(onClickListener);
    }
}
