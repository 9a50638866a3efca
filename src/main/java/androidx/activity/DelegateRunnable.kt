/*
 * Runs one of several posted actions on a subject chosen by an integer code. The actions are
 * starting a MediaCodec, showing a loader's content, loading an app-open ad, or sizing a header
 * spacer. Unknown codes do nothing, and a null or mismatched subject makes the cast or !! throw.
 */
package androidx.activity

import android.media.MediaCodec

import app.ads.AppOpenAdManager

import com.cyrerio.uni.business.timeline.UserTimelineActivity

import app.clicks.MediaLoaderController

/**
 * Runs one of several posted actions on [subject]; [type] selects the action.
 */
public class DelegateRunnable(public val subject: Any?, public val type: Int) : Runnable {
    public override fun run() {
        when (type) {
            5 -> {
                val target = subject as MediaCodec?
                target!!.start()
            }
            15 -> {
                val target = subject as MediaLoaderController?
                target!!.view.showContent()
            }
            16 -> {
                val target = subject as AppOpenAdManager?
                target!!.loadAd("ca-app-pub-0000000000000000/0000000000")
            }
            17 -> {
                // Sets the spacer to the toolbar's current height, which is 0 before layout.
                val target = subject as UserTimelineActivity?
                val spacer = target!!.binding.headerView.toolBarHeightView
                val spacerLp = spacer.getLayoutParams()
                spacerLp.height = target.binding.toolbar.getHeight()
            }
        }
    }
}
