/*
 * Runnable that makes the user name view clickable again when run.
 */
package com.cyrerio.uni.business.feature

import android.view.View

class UserNameClickReenabler(
    private val userName: View
) : Runnable {
    override fun run() {
        userName.isClickable = true
    }
}
