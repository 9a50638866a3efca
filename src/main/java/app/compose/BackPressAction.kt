/*
 * A no-argument function object that asks the Activity found from a Context to handle back.
 */
package app.compose

import android.content.Context
import app.ui4.getActivity

class BackPressAction(private val context: Context) : () -> Unit {

    override fun invoke() {
        // 通过Context获取Activity
        context.getActivity()?.onBackPressed()
    }

}
