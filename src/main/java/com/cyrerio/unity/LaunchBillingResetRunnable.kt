/*
 * Re-enables a debounced button once its posted delay has run out.
 */
package com.cyrerio.unity

import android.view.View

class LaunchBillingResetRunnable(val button: View):Runnable{
    override fun run() {
        button.isClickable = true
    }
}
