package androidx.activity

import android.content.Context
import android.content.res.Resources
import android.os.Trace
import android.view.View
import android.view.animation.DecelerateInterpolator

import androidx.compose.ui.platform.AndroidComposeView
import androidx.fragment.app.n0_2

import ar.ValueRef

import app.ui.binding.HomeFragmentBinding
import app.ui.binding.ProfileBinding

import com.appsflyer.AFLogger
import com.appsflyer.internal.AFb1vSDK
import com.appsflyer.internal.AFd1iSDK
import com.appsflyer.internal.AFd1kSDK
import com.appsflyer.internal.AFg1fSDK
import com.cyrerio.uni.R
import com.cyrerio.uni.business.home.GameDetailActivity
import com.cyrerio.uni.business.timeline.MeTimelineFragment
import com.cyrerio.uni.notification.inapp.handsup.InAppHeadsUpFloatView
import com.vungle.ads.l0_2
import com.vungle.ads.u_2

import f3.FontFileUtil
import f3.TypefaceHelper

import app.clicks.MediaLoaderController

import io.rong.imkit.userinfo.RongUserInfoManager
import io.rong.imlib.MultiProcessServiceProvider

import java.util.ArrayList
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import app.headsup.HeadsUpAnimatorListener
import app.headsup.HeadsUpTouchListener

import th.ViewUtils

/**
 * Runs one of several posted actions on [subject]; [type] selects the action.
 */
public class ActionRunnable(public val subject: Any?, public val type: Int) : Runnable {
    /**
     * Dispatches on type; each case casts subject to its own class, so a mismatched subject and
     * type fails with a ClassCastException.
     */
    public override fun run() {
        when (type) {
            0 -> {
                val target = subject as ComponentActivity.f_2?
                val pending = target!!.c
                // The pending action runs at most once, because it is cleared after running.
                if (pending != null) {
                    pending.run()
                    target.c = null
                }
            }
            1 -> {
                val target = subject as AndroidComposeView?
                target!!.q0 = false
                val previousHoverEvent = target.k0!!
                // Action 10 is ACTION_HOVER_EXIT; any other stored event means the previous exit
                // was not handled.
                if (previousHoverEvent.getActionMasked() != 10) {
                    throw IllegalStateException("The ACTION_HOVER_EXIT event was not cleared.")
                }
                target.H(previousHoverEvent)
            }
            2 -> {
                val target = subject as androidx.emoji2.text.m_2.b_2?
                synchronized(target!!.d) {
                    if (target.h == null) {
                        return
                    }
                }
                try {
                    val fontRequestResult = target.d()
                    val resultCode = fontRequestResult.resultCode
                    // Result code 2 only enters and leaves the lock, then falls through to the
                    // non-zero check and fails.
                    if (resultCode == 2) {
                        synchronized(target.d) {}
                    }
                    // Every non-zero code, 2 included, is turned into an exception and sent to the
                    // callback's error path.
                    if (resultCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
                    }
                    // Builds the typeface and the emoji metadata from the fetched font file.
                    val metadataRepo = try {
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val typeface = TypefaceHelper.impl.createFromFonts(target.a, arrayOf(fontRequestResult), 0)
                        val buffer = FontFileUtil.mapFile(target.a, fontRequestResult.uri)
                        // The font file and the typeface must both be available before the
                        // metadata can be built.
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        // Nested try/finally blocks keep each beginSection paired with its own
                        // endSection, even on failure.
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            androidx.emoji2.text.o_2(typeface, androidx.emoji2.text.n_2.a(buffer))
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }
                    // The callback is read again under the lock, because it may have been cleared
                    // while the font was loading.
                    synchronized(target.d) {
                        val callback = target.h
                        if (callback != null) {
                            callback.b(metadataRepo)
                        }
                    }
                    // b() is called after the success path and after the failure path alike.
                    target.b()
                } catch (throwable: Throwable) {
                    synchronized(target.d) {
                        val callback = target.h
                        if (callback != null) {
                            callback.a(throwable)
                        }
                    }
                    target.b()
                }
            }
            3 -> {
                val target = subject as ArrayList<View>
                n0_2.c(4, target)
            }
            4 -> {
                val target = subject as Context?
                ThreadPoolExecutor(
                    0,
                    1,
                    0L,
                    TimeUnit.MILLISECONDS,
                    LinkedBlockingQueue()
                ).execute(DelegateRunnable(target, 2))
            }
            5 -> {
                val target = subject as androidx.room.t_2?
                // Always fails with a NullPointerException.
                throw NullPointerException()
            }
            6 -> {
                val target = subject as com.applovin.impl.sdk.k_2?
                com.applovin.impl.sdk.k_2.a(target)
            }
            7 -> {
                val target = subject as Array<AFg1fSDK>?
                AFLogger.c(target)
            }
            8 -> {
                val target = subject as AFd1kSDK?
                AFb1vSDK.a(target)
            }
            9 -> {
                val target = subject as AFd1iSDK?
                AFd1iSDK.b(target)
            }
            10 -> {
                val target = subject as MediaLoaderController?
                target!!.view.update()
            }
            11 -> {
                val target = subject as GameDetailActivity?
                if ((target!!.requireBinding() as HomeFragmentBinding).titleView.getLineCount() > 1) {
                    (target.requireBinding() as HomeFragmentBinding).titleView.setTextSize(14.0f)
                } else {
                    (target.requireBinding() as HomeFragmentBinding).titleView.setTextSize(21.0f)
                }
                (target.requireBinding() as HomeFragmentBinding).titleView.setVisibility(0)
            }
            12 -> {
                val target = subject as MeTimelineFragment?
                val spacer = (target!!.requireBinding() as ProfileBinding).header.toolbarSpace
                val spacerLp = spacer.getLayoutParams()
                spacerLp.height = (target.requireBinding() as ProfileBinding).toolbar.getHeight()
            }
            13 -> {
                val target = subject as InAppHeadsUpFloatView?
                val view = target!!.findViewById<View>(R.id.heads_up_view)
                // Slides the heads-up view below the status bar plus a 12dp margin.
                view.animate()
                    .translationY(ViewUtils.getStatusBarHeight(target).toFloat()
                            + (12 * Resources.getSystem().displayMetrics.density + 0.5f).toInt())
                    .setDuration(300L)
                    .setListener(HeadsUpAnimatorListener(target))
                    .setInterpolator(DecelerateInterpolator())
                    .start()
                // A fresh ValueRef per run gives each touch listener its own touch state.
                val touchState = ValueRef()
                view.setOnTouchListener(HeadsUpTouchListener(touchState, target))
            }
            14 -> {
                val target = subject as u_2?
                u_2.a.e(target)
            }
            15 -> {
                val target = subject as l0_2?
                l0_2.b.a(target)
            }
            16 -> {
                val target = subject as com.vungle.ads.internal.presenter.d_2?
                com.vungle.ads.internal.presenter.d_2.b(target)
            }
            17 -> {
                val target = subject as RongUserInfoManager?
                RongUserInfoManager.a(target)
            }
            else -> {
                val target = subject as MultiProcessServiceProvider?
                target!!.bindService()
            }
        }
    }
}
