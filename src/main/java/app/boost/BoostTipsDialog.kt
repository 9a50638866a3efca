/*
 * Shows a full-screen translucent tips dialog on a tinted window, and passes taps on its image to
 * a ClickDispatcher built from this fragment and 2. The fragment callbacks run in a fixed order:
 * onCreate sets the theme, onCreateDialog tints the window, onCreateView inflates and binds the
 * layout, and onViewCreated uses that binding to wire the tap.
 */
package app.boost

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.clicks.ClickDispatcher
import databinding.BoostTipsDialogBinding
import com.cyrerio.uni.R

class BoostTipsDialog : DialogFragment() {

    companion object {
        const val STYLE = DialogFragment.STYLE_NORMAL
    }

    private lateinit var binding: BoostTipsDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, so it belongs in onCreate and not in
        // onCreateDialog.
        setStyle(STYLE, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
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
        val view = inflater.inflate(R.layout.boost_tips_dialog, null, false)
        binding = BoostTipsDialogBinding.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = true
        binding.imageView.setOnClickListener(ClickDispatcher(this, 2))
    }
}
