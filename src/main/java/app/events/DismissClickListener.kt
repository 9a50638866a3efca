/*
 * Dismisses the dialog on click; every kind value, 0 or any other, takes the same path.
 */
package app.events

import android.view.View
import app.dialog.AskDialog

class DismissClickListener(
    val dialog: AskDialog,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> dialog.dismiss()
            else -> dialog.dismiss()
        }
    }
}
