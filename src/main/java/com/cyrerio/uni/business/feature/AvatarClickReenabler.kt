/*
 * Runnable that makes the avatar view clickable again when run.
 */
package com.cyrerio.uni.business.feature

import android.view.View

class AvatarClickReenabler(
    private val avatar: View
) : Runnable {
    override fun run() {
        avatar.isClickable = true
    }
}
