/*
 * Makes the query button clickable again after its 500 ms lock.
 */
package com.cyrerio.unity

import android.view.View

class QueryProductsResetRunnable(val button: View):Runnable{
    override fun run() {
        button.isClickable = true
    }
}
