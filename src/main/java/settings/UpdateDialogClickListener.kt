/*
 * Shows a confirm/cancel message dialog asking about an update when clicked. The dialog is built
 * from string resources and shown in the fragment's child fragment manager.
 */
package settings

import android.os.Bundle
import android.view.View
import app.dialog.MessageDialog
import lambda.LambdaBase
import com.applovin.impl.mediation.debugger.ui.testmode.SharedClickDispatcher3
import com.applovin.impl.mediation.debugger.ui.testmode.SharedClickDispatcher4
import com.cyrerio.uni.R
import app.ui6.ColorResolver

internal class UpdateDialogClickListener(
    val fragment: SettingsFragment,
) : LambdaBase(1),
    Function1<View, Unit> {
    override fun invoke(it: View) {
        val title = fragment.getString(R.string.update_query)
        val message = fragment.getString(R.string.update_tips)
        val confirmText = fragment.getString(R.string.confirm)
        val cancelText = fragment.getString(R.string.cancel)
        // The arguments, both listeners and the message color are all set before show, so the
        // dialog has them when it is displayed.
        val dialog = MessageDialog()
        val bundle = Bundle()
        bundle.putString("title", title)
        bundle.putString("message", message)
        bundle.putString("cancel_text", cancelText)
        bundle.putString("confirm_text", confirmText)
        dialog.arguments = bundle
        dialog.confirmListener = SharedClickDispatcher3(dialog, 25)
        dialog.cancelListener = SharedClickDispatcher4(dialog, 20)
        dialog.messageColor = ColorResolver.getColor(R.color.uni_main_1)
        // Using childFragmentManager ties the dialog to this fragment, and the tag ask_dialog
        // identifies it there.
        dialog.show(fragment.childFragmentManager, "ask_dialog")
    }
}
