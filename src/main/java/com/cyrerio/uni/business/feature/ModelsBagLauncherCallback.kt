/*
 * Confirm-dialog callback for FeatureDetailActivity: confirming opens ModelsBagActivity, and
 * cancelling does nothing.
 */
package com.cyrerio.uni.business.feature

import android.content.Intent
import app.ui.listing.ConfirmDialog

class ModelsBagLauncherCallback(private val activity: FeatureDetailActivity) :
    ConfirmDialog.Callback {

    override fun onConfirm() {
        activity.startActivity(Intent(activity, ModelsBagActivity::class.java))
    }

    override fun onCancel() {
    }
}
