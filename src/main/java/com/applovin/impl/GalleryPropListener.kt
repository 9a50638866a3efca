package com.applovin.impl

import android.content.Intent
import android.view.View
import app.login.LoginFragment2
import com.cyrerio.uni.business.login.FacebookLoginActivity

/**
 * Click listener of LoginFragment2; [kind] selects the action on [target].
 */
class GalleryPropListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            // Facebook login, as the account and guest screens start it
            18 -> (target as LoginFragment2).let {
                it.startActivity(Intent(it.context, FacebookLoginActivity::class.java))
                it.trackLoginClick("FB")
            }
        }
    }
}
