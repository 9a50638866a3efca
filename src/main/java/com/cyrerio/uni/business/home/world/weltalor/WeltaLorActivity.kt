/*
 * Hosts WeltaLorFragment, passing it the intent's default_pos, uid and source extras as arguments.
 * It also shows or hides a banner ad for the "ad_liked_visited" placement, depending on what
 * AdTracker reports.
 */
package com.cyrerio.uni.business.home.world.weltalor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.commit
import app.ads2.AdTracker
import app.ui.binding.AdBannerBinding
import app.weltalor.fragment.AdEventListener
import app.weltalor.fragment.WeltaLorFragment
import androidx.viewbinding.ViewBinding
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.cyrerio.uni.R

class WeltaLorActivity : Hilt_WeltaLorActivity<ViewBinding>() {

    /**
     * Each extra is read lazily on first use in onCreate. A missing position gives 0, a missing
     * uid gives an empty string and a missing source gives "world".
     */
    private val defaultPos by lazy {
        intent.getIntExtra("default_pos", 0)
    }

    private val uid by lazy {
        intent.getStringExtra("uid") ?: ""
    }

    private val source by lazy {
        intent.getStringExtra("source") ?: "world"
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): ViewBinding {
        return AdBannerBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportFragmentManager.run {
            commit {
                val fragment = WeltaLorFragment()
                fragment.arguments = Bundle().apply {
                    putInt("default_pos", defaultPos)
                    putString("uid", uid)
                    putString("source", source)
                }

                replace(R.id.activity_world_like_container, fragment)
            }
        }
        // This cast relies on inflateBinding returning AdBannerBinding, and changing one without
        // the other throws ClassCastException here.
        val binding = binding as AdBannerBinding
        val adView: AdView = binding.adView

        // The trigger is recorded on every visit, before the enabled check.
        AdTracker.trackTrigger("ad_liked_visited")
        val start = AdTracker.isAdEnabled("ad_liked_visited")
        if (!start) {
            AdTracker.trackTriggerFail("ad_liked_visited")
            adView.visibility = View.GONE
        }
        else {
            val adRequest = AdRequest.Builder().build()
            // The listener is set before loadAd so that it receives this load's events.
            adView.adListener = AdEventListener()
            AdTracker.trackLoad("ad_liked_visited")
            adView.loadAd(adRequest)
        }
    }

}
