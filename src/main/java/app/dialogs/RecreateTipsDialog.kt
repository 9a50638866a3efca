/*
 * A full-screen translucent tip dialog with a dimmed backdrop that closes when its icon is tapped.
 * When its view is created, it stores a per-user flag in MMKV recording that the guide was shown.
 */
package app.dialogs

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.ui.binding.RecreateTipsDialogBinding
import com.tencent.mmkv.MMKV
import com.cyrerio.uni.business.login.LoginModel

class RecreateTipsDialog : DialogFragment() {

    lateinit var binding: RecreateTipsDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before onCreateDialog builds the dialog, to take effect.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Alpha 0xB3 gives roughly 70% opaque black behind the content.
            window!!.setBackgroundDrawable(ColorDrawable(Color.parseColor("#B3000000")))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RecreateTipsDialogBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Unlike the nickname dialog, back press and outside touch may dismiss this one.
        isCancelable = true
        binding.iconView.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // The key includes the uid so each account keeps its own flag; it is written as soon as
        // the view exists, whether or not the icon is tapped.
        MMKV.defaultMMKV().putBoolean("has_show_recreate_guide_" + LoginModel.userInfo.uid, true)

    }

}
