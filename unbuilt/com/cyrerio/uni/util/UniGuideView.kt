/*
 * A FrameLayout that shows a guide bubble, inflated from a layout, below a target view. showGuide
 * reads the target's window position, adds the bubble with top and start margins derived from it,
 * and hands the container's clicks to GuideClickListener.
 */
package com.cyrerio.uni.util

import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.cyrerio.uni.R
import k9.DisplayUtils
import ml.GuideClickListener

class UniGuideView(activity: FragmentActivity):
    FrameLayout(activity, null, 0){

    private val mainHandler = Handler(Looper.getMainLooper())

    companion object{
        const val INITIAL=0

        fun showGuide(view: UniGuideView, target: View){
            val inflate: View =LayoutInflater.from(view.getContext()).inflate(R.layout.bio_guide_view, null)
            // getLocationInWindow fills index 0 with x and index 1 with y.
            val l1 = IntArray(2)
            target.getLocationInWindow(l1)

            // The top margin puts the guide just below the target's bottom edge.
            val y = l1[1] + target.getHeight()

            val p= FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            p.gravity=Gravity.START
            // The left margin is the target's x position plus half its width plus 4dp, so the guide
            // starts near the target's horizontal centre.
            p.setMargins(l1[0] + DisplayUtils.dpToPx(4.0f) + target.width/2,y,0,0)
            view.addView(inflate,p)
            view.setOnClickListener(
                GuideClickListener(
                    view,
                    2
                )
            )
        }

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
       // Drops anything still queued on the main handler so it cannot run after detach.
       mainHandler.removeCallbacksAndMessages(null)
    }
}
