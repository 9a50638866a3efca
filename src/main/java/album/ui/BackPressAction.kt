/*
 * Turns a click into the host activity's back press and does nothing if getActivity returns null.
 */
package album.ui

import android.content.Context
import app.ui4.getActivity

class BackPressAction(
    private val context: Context,
) : () -> Unit {

    override fun invoke() {
        context.getActivity()?.onBackPressed()
    }
}
