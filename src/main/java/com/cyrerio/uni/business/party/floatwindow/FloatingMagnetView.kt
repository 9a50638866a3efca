/*
 * Lets the finger drag a view around the screen and, on release, animates it to the nearer side
 * edge, inset by marginEdge. During the drag, X is free but Y is clamped between the status bar
 * height and the parent height minus the view's height. A release under 150 ms after the press
 * counts as a click, which goes to the listener or else to a first child that implements
 * MagnetViewListener. Screen bounds are refreshed on every ACTION_DOWN, because at construction
 * the view has no width yet. SnapAnimator moves the view on the main looper until 400 ms have
 * passed, and a new press cancels it.
 */
package com.cyrerio.uni.business.party.floatwindow

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.widget.FrameLayout
import display.StatusBarUtils
import magnet.MagnetViewListener
import kotlin.math.min

open class FloatingMagnetView(context: Context) : FrameLayout(context) {

    /**
     * Holds the raw screen position of ACTION_DOWN, not an offset; each move adds the raw delta
     * since then to startViewX/startViewY.
     */
    private var touchOffsetX = 0f
    private var touchOffsetY = 0f
    private var startViewX = 0f
    private var startViewY = 0f
    private var magnetViewListener: MagnetViewListener? = null
    
    private var lastTouchTime = 0L
    private val snapAnimator = SnapAnimator()
    
    /**
     * Largest left X that keeps the whole view on screen: display width minus view width.
     */
    private var maxX = 0
    private var screenHeight = 0
    private val statusBarHeight = StatusBarUtils.height()

    /**
     * Gap from the screen edge where the view comes to rest; subclasses override it.
     */
    open val marginEdge: Int
        get() = 0

    private var containerHeight = 0

    /**
     * Uses the smaller of container and screen height once a container height is set, e.g.
     * container 1500 and screen 2000 give 1500; when the container height is 0 it falls back to
     * 2000.
     */
    private fun getParentHeight(): Int {
        return if (containerHeight > 0) Math.min(containerHeight, screenHeight) else screenHeight
    }

    init {
        isClickable = true
        updateScreenBounds()
    }

    fun updateScreenBounds() {
        maxX = context.resources.displayMetrics.widthPixels - width
        screenHeight = context.resources.displayMetrics.heightPixels
    }

    fun setContainerHeight(height: Int) {
        containerHeight = height
    }

    fun setMagnetViewListener(listener: MagnetViewListener?) {
        magnetViewListener = listener
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) return false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startViewX = x
                startViewY = y
                // 存下手指按下的绝对位置
                touchOffsetX = event.rawX
                touchOffsetY = event.rawY
                lastTouchTime = System.currentTimeMillis()
                updateScreenBounds()
                // Stops a snap still in progress so it doesn't pull the view while it is being
                // dragged again.
                snapAnimator.handler.removeCallbacks(snapAnimator)
            }

            MotionEvent.ACTION_MOVE -> {
                // 计算位移，记得边界检查
                setX(startViewX + (event.rawX - touchOffsetX))
                var nextY = startViewY + (event.rawY - touchOffsetY)
                
                // 顶部不进入状态栏，底部不越过容器底边
                if (nextY < statusBarHeight) nextY = statusBarHeight.toFloat()
                // E.g. parent height 2000 and view height 200 allow a top Y of at most 1800.
                val maxYValue = getParentHeight() - height
                if (nextY > maxYValue) nextY = maxYValue.toFloat()
                
                setY(nextY)
            }

            MotionEvent.ACTION_UP -> {
                // 自动吸附到最近的左右边缘
                val finalX = if (x < maxX / 2) {
                    marginEdge.toFloat()
                } else {
                    (maxX - marginEdge).toFloat()
                }
                
                // Keeps the current Y, so only X moves during the snap.
                snapAnimator.startRun(finalX, y)

                // Only time since the press counts, not distance, so a quick short drag also fires
                // the click.
                if (System.currentTimeMillis() - lastTouchTime < 150) {
                    if (magnetViewListener != null) {
                        magnetViewListener!!.onMagnetClick()
                    } else if (childCount > 0 && getChildAt(0) is MagnetViewListener) {
                        (getChildAt(0) as MagnetViewListener).onMagnetClick()
                    }
                }
            }
        }
        // Consuming every event keeps the whole gesture routed to this view.
        return true
    }

    private inner class SnapAnimator : Runnable {
        private var targetX = 0f
        private var targetY = 0f
        private var startTime = 0L
        val handler = Handler(Looper.getMainLooper())

        fun startRun(toX: Float, toY: Float) {
            targetX = toX
            targetY = toY
            startTime = System.currentTimeMillis()
            handler.post(this)
        }

        override fun run() {
            // Stops once the view's root has no parent, i.e. the view is detached, and does not
            // post again.
            if (rootView == null || rootView.parent == null) return
            val elapsed = System.currentTimeMillis() - startTime
            val duration = 400f
            val progress = min(1f, elapsed / duration)
            
            // 线性插值，平滑移回目标位置
            val nextX = x + (targetX - x) * progress
            val nextY = y + (targetY - y) * progress
            
            this@FloatingMagnetView.x = nextX
            this@FloatingMagnetView.y = nextY
            
            if (progress < 1f) {
                // Posts again to the message queue until 400 ms have elapsed.
                handler.post(this)
            }
        }
    }
}
