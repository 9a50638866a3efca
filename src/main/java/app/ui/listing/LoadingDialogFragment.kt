/*
 * A dialog fragment that shows a loading animation and can dim the screen behind it. Its options
 * are read at fixed points: dimBackground when the dialog is created, the "cancel" argument once
 * the view exists, and cancelListener when the user cancels. The animation starts in onViewCreated
 * and stops in onDestroyView. showSafely resolves an AppCompatActivity from any Context before
 * showing, skipping finishing activities and dropping exceptions from show.
 */
package app.ui.listing

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import app.ui6.BaseDialogFragment
import com.cyrerio.uni.databinding.ViewLoadingProgressBinding
import com.blankj.utilcode.util.ActivityUtils

open class LoadingDialogFragment : BaseDialogFragment() {

    /**
     * Runs after the base handling, on a back press or outside tap while the dialog is cancelable.
     */
    var cancelListener: DialogInterface.OnCancelListener? = null
    /**
     * Read only in onCreateDialog, so it has to be set before the fragment is shown.
     */
    var dimBackground: Boolean = false
    /**
     * Assigned in onCreateView, so onDestroyView and onViewCreated rely on that having run first.
     */
    private lateinit var binding: ViewLoadingProgressBinding
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        cancelListener?.onCancel(dialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        if (dimBackground) {
            dialog.window!!.setDimAmount(0.6F)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val viewBinding = ViewLoadingProgressBinding.inflate(layoutInflater)
        binding = viewBinding
        return viewBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // The state-loss variant avoids an IllegalStateException when the host state is already
        // saved.
        dismissAllowingStateLoss()
    }

    override fun onDestroyView() {
        binding.refreshView.loadingView.animationDrawable?.stop()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments the dialog keeps its defaults; with arguments but no "cancel" key it
        // is cancelable.
        arguments?.let {
            val cancel: Boolean = it.getBoolean("cancel", true)
            dialog?.setCanceledOnTouchOutside(cancel)
            dialog?.setCancelable(cancel)
        }
        binding.refreshView.loadingView.animationDrawable?.start()
        binding.refreshView.refreshHeaderIv.isVisible = false
    }

    fun showSafely(context: Context) {
        val activity: Activity? = ActivityUtils.getActivityByContext(context)
        // show needs a supportFragmentManager, so other activity types and finishing activities
        // are skipped silently.
        if (activity !is AppCompatActivity || activity.isFinishing) {
            return
        }
        try {
            // tag is this fragment's own tag, which is null until it has been added, so the first
            // show registers it untagged.
            show(activity.supportFragmentManager, tag)
        } catch (tr: Exception) {
            tr.printStackTrace()
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
    }
}
