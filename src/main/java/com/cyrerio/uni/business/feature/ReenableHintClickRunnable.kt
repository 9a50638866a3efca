package com.cyrerio.uni.business.feature

import android.view.View

/** Ends the 500 ms debounce window that ToggleClickListener opens on the detail's hint label. */
class ReenableHintClickRunnable(
    private val landingDetail: View
) : Runnable {
    override fun run() {
        landingDetail.isClickable = true
    }
}
