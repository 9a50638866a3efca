package launcher

import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

/**
 * Shows a dialog fragment on the activity behind a context (unwrapping context wrappers).
 * Without such an activity nothing is shown.
 */
object FragmentLauncher {

    @JvmStatic
    fun show(context: Context?, dialog: DialogFragment) {
        val activity = findActivity(context) ?: return
        dialog.show(activity.supportFragmentManager, dialog.javaClass.simpleName)
    }

    @JvmStatic
    fun launch(context: Context?, dialog: DialogFragment) = show(context, dialog)

    private fun findActivity(context: Context?): FragmentActivity? {
        var current = context
        while (current is ContextWrapper) {
            if (current is FragmentActivity) return current
            current = current.baseContext
        }
        return null
    }
}
