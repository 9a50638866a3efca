package androidx.activity

import android.app.Activity
import android.util.Log
import android.webkit.WebView

import androidx.core.app.ActivityCompat
import androidx.lifecycle.j0_2
import androidx.lifecycle.r_2
import androidx.room.k_2

import app.ui.binding.ProfileBinding

import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.appsflyer.internal.AFd1iSDK
import com.google.firebase.messaging.k0_2
import com.google.unity.ads.admanager.UnityAdManagerInterstitialAd
import com.tencent.qapmsdk.r7_2
import com.tencent.qapmsdk.sb_2
import com.cyrerio.core.view.ExpandableTextView
import com.cyrerio.uni.business.party.partyactivity.view.PartyAvatarView
import com.cyrerio.uni.business.timeline.MeTimelineFragment
import com.vungle.ads.p_2

import gp.DeferredAction

import v8.BackgroundExecutor

/**
 * Runs one of several posted actions on [subject]; [type] selects the action.
 */
public class TaskRunnable(public val subject: Any?, public val type: Int) : Runnable {
    /**
     * Dispatches on type; each case casts subject to its own class, so a mismatched subject and
     * type fails with a ClassCastException.
     */
    public override fun run() {
        when (type) {
            0 -> {
                (subject as ComponentActivity).invalidateMenu()
            }
            1 -> {
                ActivityCompat.a(subject as Activity?)
            }
            2 -> {
                val target = subject as j0_2?
                val resumedCount = target!!.c
                val registry = target.h
                // With no resumed owners left, the pause is recorded in d before ON_PAUSE is sent,
                // which is what lets the stop check below pass.
                if (resumedCount == 0) {
                    target.d = true
                    registry.f(r_2.a_2.ON_PAUSE)
                }
                // ON_STOP is sent only when b is also zero and the pause already happened; f then
                // marks the stop as sent.
                if (target.b == 0 && target.d) {
                    registry.f(r_2.a_2.ON_STOP)
                    target.f = true
                }
            }
            3 -> {
                // The call runs before the throw, so its effect still happens.
                i_2.e(subject)
                // Always fails with a NullPointerException.
                throw NullPointerException()
            }
            4 -> {
                val target = subject as WebView?
                com.applovin.impl.adview.a_2.d(target)
            }
            5 -> {
                val target = subject as com.applovin.impl.sdk.network.b_2?
                com.applovin.impl.sdk.network.b_2.d(target)
            }
            6 -> {
                val target = subject as MaxAdPlacer?
                MaxAdPlacer.b(target)
            }
            7 -> {
                val target = subject as AFd1iSDK?
                AFd1iSDK.c(target)
            }
            8 -> {
                val target = subject as com.didi.drouter.router.i_2?
                BackgroundExecutor.executor.submit(k_2(target, 5))
            }
            9 -> {
                val target = subject as k0_2.a_2?
                val s: String = "FirebaseMessaging"
                val actions = StringBuilder()
                actions.append("Service took too long to process intent: ")
                actions.append(target!!.a.action)
                actions.append(" Releasing WakeLock.")
                Log.w(s, actions.toString())
                // Completes the pending task with null so a waiter is released even though the
                // intent was not finished.
                target.b.trySetResult(null)
            }
            10 -> {
                val target = subject as UnityAdManagerInterstitialAd?
                UnityAdManagerInterstitialAd.c(target)
            }
            11 -> {
                val target = subject as sb_2?
                r7_2.a(target)
            }
            12 -> {
                val target = subject as ExpandableTextView?
                val height = target!!.getHeight()
                val content = target.mTv
                // A null mTv is reported the same way as reading an unset lateinit property.
                if (content == null) {
                    throw UninitializedPropertyAccessException("lateinit property mTv has not been initialized")
                }
                // Space below the text is the view height minus the text height; for example 120
                // minus 90 gives 30, and it goes negative if the text is taller.
                target.textBottomSpace = height - content.height
            }
            13 -> {
                val target = subject as PartyAvatarView?
                val micStatus = target!!.micStatus
                micStatus!!.setSpeaking(false)
                val partyAvatarBinding = target.binding
                partyAvatarBinding!!.rippleView.stopRipple()
                // Clearing pendingRunnable marks that no stop-speaking action is queued any more.
                target.pendingRunnable = null
            }
            14 -> {
                val target = subject as MeTimelineFragment?
                val spacer = (target!!.requireBinding() as ProfileBinding).header.toolbarSpace
                val spacerLp = spacer.getLayoutParams()
                // Only the layout params object is changed; the spacer gets the new height on its
                // next layout pass.
                spacerLp.height = (target.requireBinding() as ProfileBinding).toolbar.getHeight()
            }
            15 -> {
                val target = subject as p_2?
                p_2.b.c(target)
            }
            16 -> {
                val target = subject as com.vungle.ads.internal.presenter.d_2?
                com.vungle.ads.internal.presenter.d_2.d(target)
            }
            17 -> {
                val target = subject as DeferredAction?
                DeferredAction.execute(target)
            }
            else -> {
                val target = subject as com.vungle.ads.internal.util.a_2?
                com.vungle.ads.internal.util.a_2.b(target)
            }
        }
    }
}
