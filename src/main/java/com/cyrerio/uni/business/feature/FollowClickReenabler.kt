/*
 * Runnable that makes the follow layout clickable again when run.
 */
package com.cyrerio.uni.business.feature

import android.view.View

class FollowClickReenabler(
    private val followRootLayout: View
) : Runnable {
    override fun run() {
        followRootLayout.isClickable = true
    }
}
