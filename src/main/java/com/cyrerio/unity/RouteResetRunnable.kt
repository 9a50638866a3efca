/*
 * Makes the route button clickable again after its 500 ms lock.
 */
package com.cyrerio.unity

import android.view.View

class RouteResetRunnable(val button: View):Runnable{
    override fun run() {
        button.isClickable = true
    }
}
