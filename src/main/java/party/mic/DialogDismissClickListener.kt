/*
 * Click listener that closes the given AskDialog; every action value, 0 or not, only dismisses it.
 */
package party.mic

import android.view.View
import app.dialog.AskDialog

class DialogDismissClickListener(
    private val dialog: AskDialog,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (this.action) {
            0 -> dialog.dismiss()
            else -> dialog.dismiss()
        }
    }
}
