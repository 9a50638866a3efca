/*
 * Queues in-app messages and paces their display through a main-looper Handler backed by
 * HeadsUpMessageHandler. enqueue appends to pending and, when nothing is dispatching, sets
 * isDispatching and posts message 1 after 100 ms. scheduleDispatch always posts that message
 * again; with immediate true, it also clears isDispatching once pending is empty. HeadsUpView is
 * the contract that banners implement so InAppHeadsUpFloatView can host them.
 */
package com.cyrerio.uni.notification.inapp.handsup

import android.os.Handler
import android.os.Looper
import android.view.View
import com.cyrerio.uni.notification.inapp.bean.InAppMessageJobBean
import app.headsup.HeadsUpMessageHandler
import java.util.LinkedList

/**
 * 应用内推送
 */
object InAppPopupHandler {

    // 消息队列
    val pending = LinkedList<InAppMessageJobBean>()

    val dispatchHandler =
        Handler(Looper.getMainLooper(), HeadsUpMessageHandler())

    // 入列代码，核心逻辑
    fun enqueue(bean: InAppMessageJobBean?) {
        // Null beans are dropped without touching the queue.
        if (bean == null) {
            return
        }
        pending.add(bean)
        // While a dispatch cycle is active, enqueue only appends and posts no extra message.
        if (!isDispatching) {            // 如果没有做任何消息处理
            isDispatching = true         // 开始处理消息
            scheduleDispatch(false)           // 延迟100ms进行消息队列刷新
        }
    }

    // 消息队列分发消息
    fun scheduleDispatch(immediate: Boolean) {
        // 延迟100ms发送分发消息
        dispatchHandler.sendEmptyMessageDelayed(1, 100)
        // 为true时检查队列是否已经处理完
        if (immediate) {
            // 消息队列为空
            if (pending.isEmpty()) {
                // 停止分发
                isDispatching = false
            }
        }
    }

    // 当前是否正在分发
    var isDispatching = false

    /**
     * DefaultPushHeadsUp treats countDown as milliseconds. CancelEventHandler compares uniqueTag
     * with cancel event params.
     */
    interface HeadsUpView {
        val view: View

        fun setData(data: InAppMessageJobBean)

        val uniqueTag: String

        val countDown: Long

        val headsUpHeight: Int

        // 窗口添加之后，进行业务逻辑
        fun onAttached(parant: InAppHeadsUpFloatView)

        // 窗口已经取消，进行业务逻辑收拾
        fun onDismissed()
    }

    // 队列监听
    interface QueueListener {
        fun accept(bean: InAppMessageJobBean)
    }

    /**
     * A settable QueueListener slot; nothing here reads or calls it.
     */
    var listener: QueueListener? = null

}
