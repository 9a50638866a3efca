/*
 * Confirming the dialog opens the app's store page; cancelling does nothing.
 */
package app.inject

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.ui.listing.ConfirmDialog
import app.errors.ThrowableTracker

class StoreRedirectListener(val context: Context) : ConfirmDialog.Callback {
    override fun onCancel() {
    }
    

    override fun onConfirm() {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.cyrerio.uni"))
        // Limits the intent to the store package; if no activity can take it, startActivity throws
        // and the catch records it under code A0001 instead of crashing.
        intent.setPackage("com.android.vending")
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            ThrowableTracker.track("A0001", "uni start activity fail", e)
        }
    }
    
}
