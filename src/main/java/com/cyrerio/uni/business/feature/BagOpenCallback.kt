/*
 * Opens ModelsBagActivity when the user confirms the dialog; cancelling does nothing.
 */
package com.cyrerio.uni.business.feature

import android.content.Intent
import app.ui.listing.ConfirmDialog

internal class BagOpenCallback(private val fragment: FeatureListFragment) : ConfirmDialog.Callback {
    override fun onConfirm() {
        val context = fragment.requireContext()
        fragment.startActivity(Intent(context, ModelsBagActivity::class.java))
    }

    override fun onCancel() {}
}
