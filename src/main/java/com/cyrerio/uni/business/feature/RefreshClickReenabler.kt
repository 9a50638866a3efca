/*
 * Runnable that makes the refresh button clickable again when run.
 */
package com.cyrerio.uni.business.feature

import android.view.View

class RefreshClickReenabler(
    private val refreshButton: View
) : Runnable {
    override fun run() {
        refreshButton.isClickable = true
    }
}
