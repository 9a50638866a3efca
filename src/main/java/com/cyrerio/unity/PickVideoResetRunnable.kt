/*
 * Makes the video-pick button clickable again after its 500 ms lock.
 */
package com.cyrerio.unity

import android.view.View

class PickVideoResetRunnable(val button: View):Runnable{
    override fun run() {
        button.isClickable = true
    }
}
