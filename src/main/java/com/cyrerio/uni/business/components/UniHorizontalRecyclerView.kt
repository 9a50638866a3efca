/*
 * Is a RecyclerView for horizontal lists inside a scrolling parent that settles which view takes a
 * drag. When the items do not all fit, it stops the parent from intercepting on ACTION_DOWN. On
 * each move it compares the distance from the down point on each axis: a mostly vertical drag
 * gives the gesture back to the parent, and a mostly horizontal one keeps it here. Up or cancel
 * releases the parent again. It never intercepts by itself; it only changes the parent's
 * permission and returns RecyclerView's own answer.
 */
package com.cyrerio.uni.business.components

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import logging.AppLogger
import kotlin.math.abs

/**
 * 水平滑动RecyclerView
 */
class UniHorizontalRecyclerView(
    context: Context, attrs: AttributeSet?
) : RecyclerView(context, attrs) {

    var downX = 0f
    var downY = 0f
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop


    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        // Only a LinearLayoutManager can report completely visible positions; with any other
        // manager the view logs and falls back to plain RecyclerView behaviour.
        if (layoutManager !is LinearLayoutManager) {
            AppLogger.logMessages("UniHorizontalRecyclerView", "LayoutManager使用错误")
            return super.onInterceptTouchEvent(e)
        }

        // 1. 判断RecyclerView的所有子item是否可以完全显示
        val itemCount = try {
            (layoutManager as LinearLayoutManager).itemCount
        } catch (ignored: Exception) {
            0
        }
        // With 3 items that all fit, first is 0 and last is 2, which equals itemCount - 1, so the
        // parent is left alone. With no items, first is -1, so the check below fails and handling
        // goes on.
        val firstVisibleItemPosition =
            (layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        val lastVisibleItemPosition =
            (layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()

        //如果所有的条目都可完全显示，则不用拦截事件分发给父类
        if (firstVisibleItemPosition == 0 && lastVisibleItemPosition == itemCount - 1) {
            return super.onInterceptTouchEvent(e)
        }

        //2.如果不能完全显示则处理滑动冲突
        when (e?.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // 保存起点
                downX = e.x
                // The start point is kept so each later move is measured from the down point and
                // not from the previous move.
                downY = e.y
                //父控件不拦截事件分发
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val moveX = e.x
                val moveY = e.y

                val dx = abs(moveX - downX)
                val dy = abs(moveY - downY)
                // For example, dx = 30 and dy = 40 gives the gesture to the parent; a tie such as
                // dx = dy = 20 keeps it in this view.
                if (dy > dx) {
                    //父控件拦截事件分发
                    parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    //父控件不拦截事件分发
                    parent.requestDisallowInterceptTouchEvent(true)
                }
            }

            // Letting the parent intercept again here stops the block from carrying over into the
            // next gesture.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                //父控件拦截事件分发
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.onInterceptTouchEvent(e)
    }

}
