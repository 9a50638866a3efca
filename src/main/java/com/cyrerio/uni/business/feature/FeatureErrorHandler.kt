/*
 * Three-argument error callback for FeatureDetailActivity that copies any non-null message to the
 * clipboard, then closes the dialog; the throwable and code go unused.
 */
package com.cyrerio.uni.business.feature

import app.ui4.copyToClipboard
import kotlin.jvm.internal.Lambda

class FeatureErrorHandler(private val activity: FeatureDetailActivity) :
    Lambda<Unit>(3), Function3<Throwable?, Int?, String?, Unit> {

    override fun invoke(error: Throwable?, code: Int?, message: String?) {
        if (message != null) {
            copyToClipboard(message)
        }
        activity.dismissDialog()
    }
}
