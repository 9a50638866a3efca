/*
 * Full-screen container added to an activity's decor view, hosting one heads-up child under id
 * heads_up_view. Attacher builds it, sizes the child and offsets it above its slot, binds the data
 * and records the container in liveViews. The init block slides the child in after a delay and
 * subscribes to cancel events from RxBus. slideOut animates the child upward and then calls
 * removeFromWindow; a matching cancel event calls removeFromWindow directly. removeFromWindow
 * prunes liveViews, runs finishAction, disposes subscriptions and detaches the view.
 */
package com.cyrerio.uni.notification.inapp.handsup

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import com.cyrerio.uni.R
import com.cyrerio.uni.notification.inapp.bean.InAppMessageJobBean
import app.headsup.InAppPushCancelFilter
import logging.AppLogger
import java.lang.ref.WeakReference
import rxutil.RxBus
import app.ui6.ColorResolver
import rxutil.DisposeHelper
import rxutil.collectDisposable

/**
 * 悬浮窗口View
 */
class InAppHeadsUpFloatView(context: Context) : FrameLayout(context) {

    companion object {
        /**
         * Holds weak references to attached containers, added in attach and pruned in
         * removeFromWindow.
         */
        val liveViews = ArrayList<WeakReference<InAppHeadsUpFloatView>>()
    }

    /**
     * Returns the hosted HeadsUpView's height. If the child is missing or is not a HeadsUpView, it
     * falls back to 60 dp in pixels.
     */
    private val headsUpHeight: Int get() = findViewById<View>(R.id.heads_up_view).let {
        if (it is InAppPopupHandler.HeadsUpView) {
            it.headsUpHeight
        } else null
    } ?: run {
        val density = Resources.getSystem().displayMetrics.density
        (density * 60 + 0.5f).toInt()
    }

    // 当View被移除的时候调用
    var finishAction: (() -> Unit)? = null

    object Attacher {
        fun attach(activity: Activity, data: InAppMessageJobBean, target: InAppPopupHandler.HeadsUpView) {
            try {
                val container = InAppHeadsUpFloatView(activity)
                val lp = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                val headsUpView = target.view
                // This id lets init, slideOut, headsUpHeight and CancelEventHandler find the child
                // again.
                headsUpView.id = R.id.heads_up_view
                val flp = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    target.headsUpHeight
                )
                val density = Resources.getSystem().displayMetrics.density
                // Sets 16 dp side margins, for example 16 * 3 + 0.5 = 48 px at density 3.
                flp.marginStart = (density * 16 + 0.5f).toInt()
                flp.marginEnd = (density * 16 + 0.5f).toInt()
                headsUpView.layoutParams = flp

                // 初始化窗口的位置, 这样才能有动画效果
                headsUpView.translationY = -target.headsUpHeight.toFloat()

                container.addView(headsUpView)

                // setData runs before the container joins the window, so a failure in it leaves
                // nothing on screen.
                target.setData(data)
                // 添加到界面中去
                activity.window.decorView.let {
                    it as ViewGroup
                    it.addView(container, lp)
                }
                liveViews += WeakReference(container)
                // onAttached runs only after the container is in the window and listed in
                // liveViews.
                target.onAttached(container)
            } catch (e: Exception) {
                AppLogger.logText("InAppHeadsUpView", "InAppHeadsUpView >>> attach error >>> ${e.message}")
            }
        }
    }

    init {
        // 延迟后滑入显示
        postDelayed({
            findViewById<View>(R.id.heads_up_view)
                .animate()
                .translationY(0f)
                .setDuration(300)
                .start()
        }, 200)
        onCmdCancel()
    }

    // 收到关闭事件时移除当前弹窗
    private fun onCmdCancel() {
        RxBus.observeEvents()
            .filter(InAppPushCancelFilter::invoke)
            .subscribe(CancelEventHandler(this)::invoke)
            .apply {
                // collectDisposable ties the subscription to this view, matching
                // disposeByKey(this) in removeFromWindow.
                collectDisposable(this@InAppHeadsUpFloatView)
            }
    }

    fun slideOut() {
        // The slide distance is the child's height plus the status bar height plus 12 dp, so the
        // child ends fully above the top. With a 72 px status bar at density 2.75, that is 193 +
        // 72 + 33 = 298 px.
        findViewById<View>(R.id.heads_up_view)
            .animate()
            .translationY(-(
                    headsUpHeight +
                            ColorResolver.statusBarHeight(this) +
                    (Resources.getSystem().displayMetrics.density * 12 + 0.5f).toInt()
                    ) * 1f)
            .setDuration(300)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Detaching waits for the slide-out to finish.
                    removeFromWindow()
                }
            })
            .setInterpolator(DecelerateInterpolator())
            .start()
    }

    fun removeFromWindow() {
        // Exceptions are swallowed. The cast to Activity comes after finishAction and disposal, so
        // those still run if the cast fails.
        try {
            // In one pass, this removes this view's entry and any references that were already
            // cleared.
            liveViews.removeAll { ref -> ref.get().let { v -> v == null || v === this } }
            finishAction?.invoke()
            DisposeHelper.disposeByKey(this)
            (context as Activity).window.decorView.let {
                it as ViewGroup
                it.removeView(this)
            }
        } catch (_: Exception) {
        }
    }

}
