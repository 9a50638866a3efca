/*
 * Presses back on the context's activity, doing nothing when none is found.
 */
package chatnotification

import android.content.Context
import app.ui4.getActivity

class BackPressAction2(private val context: Context) : () -> Unit {
    override fun invoke() {
        context.getActivity()?.onBackPressed()
    }
}
