package com.cyrerio.uni.common

import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.cyrerio.uni.R
import display.DensityUtils

class UniGuideView(
    context: FragmentActivity
) : FrameLayout(context, null, 0) {
    companion object{
        /**
         * Places the bio_guide_view overlay just below targetView. Tapping anywhere on the guide
         * only sets it GONE; it stays in the hierarchy.
         */
        fun showGuideAt(
            guiderView: UniGuideView,
            targetView: View,
        ) {
            val view = LayoutInflater.from(guiderView.context).inflate(R.layout.bio_guide_view, null)
            // 计算目标view的位置坐标
            val location = IntArray(2)
            // targetView must already be laid out, or its size and location read as 0. Window
            // coordinates become margins, which line up only if guiderView starts at the window's
            // top-left.
            targetView.getLocationInWindow(location)
            val x = location[0]
            val y = location[1]
            val bottom = y + targetView.height
            // Example: target at x 0, 200px wide, bottom at 500px, 4dp = 12px at density 3. The start
            // margin is then 112px and the top margin 500px.
            val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.gravity = Gravity.START
            // 设置view位置 topMargin: bottom， startMargin: x + targetView.width / 2 + 4dp
            layoutParams.setMargins(x + targetView.width / 2 + DensityUtils.dpToPx(4f), bottom, 0, 0)
            // 把覆盖层view添加到视图，位置为目标view的下方
            guiderView.addView(view, layoutParams)
            guiderView.setOnClickListener {
                // 点击覆盖层, 隐藏覆盖层
                guiderView.visibility = View.GONE
            }
        }
    }
    val mainHandler: Handler = Handler(Looper.getMainLooper())

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // 关闭引导时，移除所有消息，避免延迟消息发送后执行
        mainHandler.removeCallbacksAndMessages(null)
    }
}
