/*
 * Turns each click into a permission request by passing the stored context, permission list,
 * failure text and callback unchanged to PermissionRequester.requestPermissions.
 */
package app.bud.util

import android.content.Context
import android.view.View

class PermissionRequest(
    private val context: Context,
    private val permissionsList: ArrayList<String>,
    private val finalFailContent: String,
    private val callback: PermissionRequester.ActionCallback?,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        PermissionRequester.requestPermissions(context, permissionsList, finalFailContent, callback)
    }
}
