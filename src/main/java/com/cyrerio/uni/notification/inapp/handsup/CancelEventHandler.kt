/*
 * Closes a float view when a cancel event arrives. It finds the child with id heads_up_view and
 * removes the float view from the window only if that child is a HeadsUpView whose uniqueTag
 * equals the event's params.
 */
package com.cyrerio.uni.notification.inapp.handsup

import android.view.View
import com.cyrerio.uni.R
import com.cyrerio.uni.common.rx.RxBusEvent

/**
 * 弹窗关闭事件处理，当前弹窗的uniqueTag与事件参数相同时关闭弹窗
 */
class CancelEventHandler(val floatView: InAppHeadsUpFloatView) : (RxBusEvent) -> Unit {
    override fun invoke(event: RxBusEvent) {
        val view = floatView.findViewById<View>(R.id.heads_up_view).let {
            if (it is InAppPopupHandler.HeadsUpView) {
                it
            } else null
        }
        if (view != null && view.uniqueTag == event.getParams()) {
            floatView.removeFromWindow()
        }
    }
}
