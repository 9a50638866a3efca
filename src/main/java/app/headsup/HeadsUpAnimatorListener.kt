/*
 * When a heads-up view's animation ends, this listener removes every older float view from the
 * activity's decor view and schedules this view to slide out. The delay comes from the HeadsUpView
 * with id heads_up_view, or is 3000 ms when no view of that type is found. A negative count-down
 * skips the timer. The subscription is tied to the view through collectDisposable, and its results
 * reach CountDownHandler and CountDownErrorLogger on the main thread.
 */
package app.headsup

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.os.Build
import android.view.View
import android.view.ViewGroup
import com.cyrerio.uni.R
import com.cyrerio.uni.notification.inapp.handsup.InAppHeadsUpFloatView
import com.cyrerio.uni.notification.inapp.handsup.InAppPopupHandler
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import rxutil.collectDisposable
import rxutil.ThreadPools

internal class HeadsUpAnimatorListener(private val headsUpView: InAppHeadsUpFloatView) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // Keep only the newest float view attached to the window.
        val floatViews = InAppHeadsUpFloatView.liveViews
        if (floatViews.size > 1) {
            // Entries are removed from the front so that only the last one stays: with 4 entries,
            // 3 are removed. A cleared weak reference is still taken off the list and is just not
            // detached.
            val size = floatViews.size - 1
            for (i in 0 until size) {
                val remove = floatViews.removeAt(0).get() ?: continue
                ((headsUpView.context as Activity).window.decorView as ViewGroup).removeView(remove)
            }
        }
        val headsUp = when (val view = headsUpView.findViewById<View>(R.id.heads_up_view)) {
            is InAppPopupHandler.HeadsUpView -> view
            else -> null
        }
        val countDown = headsUp?.countDown ?: 3000L
        if (countDown >= 0L) {
            // Dismiss the view once the count down has elapsed.
            val disposable = Observable.timer(countDown, TimeUnit.MILLISECONDS, Schedulers.computation())
                .subscribeOn(if (Build.MANUFACTURER.lowercase().contains("huawei")) {
                    Schedulers.from(ThreadPools.executor)
                } else {
                    Schedulers.io()
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CountDownHandler(headsUpView)::invoke, CountDownErrorLogger::invoke)
            disposable.collectDisposable(headsUpView)
        }
    }

    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        val floatViews = InAppHeadsUpFloatView.liveViews
    }
}
