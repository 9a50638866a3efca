/*
 * Shows a confirmation dialog with an empty message that runs the given action only when the right
 * button is pressed.
 */
package app.ui5

import android.content.Context
import app.ui.listing.ConfirmDialog
import com.cyrerio.uni.R
import app.res.ResUtils

/**
 * Button labels default to the localized cancel and confirm strings, and the cancel button does
 * nothing.
 */
fun showConfirmDialog(context: Context, title: String = "",
                      left: String = ResUtils.getString(R.string.cancel),
                      right: String = ResUtils.getString(R.string.confirm), rightClick: () -> Unit) {
    ConfirmDialog.show(context, title,
        "", left, right, true, DialogCallback(rightClick, null))
}
