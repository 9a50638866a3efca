/*
 * Runnable that makes the reload button clickable again when run.
 */
package com.cyrerio.uni.business.feature

import android.view.View

class ReloadClickReenabler(
    private val reloadButton: View
) : Runnable {
    override fun run() {
        reloadButton.isClickable = true
    }
}
