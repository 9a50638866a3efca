package app.ui6

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import androidx.fragment.app.DialogFragment

abstract class BaseDialogFragment : DialogFragment() {

    override val defaultViewModelProviderFactory: androidx.lifecycle.ViewModelProvider.Factory
        get() = app.ui6.hiltViewModelFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dlg = super.onCreateDialog(savedInstanceState)
        // requestWindowFeature must come before any content is set, so it is done here on the
        // fresh dialog.
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dlg.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Despite the name, true means no dimming. PlayNotifyDialog returns false and keeps the
        // default dim.
        if (shouldDim()) {
            dlg.window!!.setDimAmount(0f)
        }
        if (!isDismissible()) {
            isCancelable = false
        }
        return dlg
    }

    /** Shows the host activity's loading dialog (only a BaseActivity host has one). */
    fun showLoading() {
        (activity as? com.cyrerio.compat.BaseActivity)?.showLoading()
    }

    /** Closes the host activity's loading dialog (only a BaseActivity host has one). */
    fun hideLoading() {
        (activity as? com.cyrerio.compat.BaseActivity)?.dismissDialog()
    }

    /** False keeps the dialog open on Back and outside touches. */
    open fun isDismissible() = true

    /**
     * 返回 true 时去除背景遮罩
     */
    // PlayNotifyDialog is final and built in another part, so it is matched by name.
    open fun shouldDim() = javaClass.name != "app.im.chat.PlayNotifyDialog"
}
