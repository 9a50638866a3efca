/*
 * Shows a DialogFragment only when the target is an AppCompatActivity that is not finishing, using
 * its supportFragmentManager and the fragment's own tag. Exceptions from show are printed and
 * dropped, so the caller sees no error and the dialog simply does not appear.
 */
package app.ui4

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment

/**
 * The context is first resolved through getActivity. A null result or a non-AppCompat activity
 * means nothing is shown.
 */
fun DialogFragment.showDialogSafely(context: Context) {
    val activity = context.getActivity()
    if (activity is AppCompatActivity && !activity.isFinishing) {
        try {
            show(activity.supportFragmentManager, this.tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

fun DialogFragment.showDialogIn(activity: Activity) {
    if (activity is AppCompatActivity && !activity.isFinishing) {
        try {
            show(activity.supportFragmentManager, this.tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/** showDialogSafely with the context first: the form most screens call. */
fun showDialogSafely(context: Context, dialog: DialogFragment) = dialog.showDialogSafely(context)

/** showDialogSafely called on the context. */
@JvmName("showDialogSafelyOn")
fun Context.showDialogSafely(dialog: DialogFragment) = dialog.showDialogSafely(this)
