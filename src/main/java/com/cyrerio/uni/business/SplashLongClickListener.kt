/*
 * Long-press handler for the splash screen: unless the publish_type string resource equals 1, it
 * starts the com.cyrerio.uni:change action inside this app's own package.
 */
package com.cyrerio.uni.business

import android.content.Intent
import android.view.View
import com.cyrerio.UniApp
import com.cyrerio.uni.R

class SplashLongClickListener(private val activity: SplashActivity) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        if (UniApp.context.getString(R.string.publish_type) != "1") {
            val intent = Intent("com.cyrerio.uni:change")
            intent.setPackage(activity.packageName)
            activity.startActivity(intent)
        }
        return true
    }
}
