package com.cyrerio.uni.business

import com.cyrerio.uni.network.LitNetError
import org.greenrobot.eventbus.EventBus

object NetErrorHandler : (LitNetError) -> Unit {
    override fun invoke(error: LitNetError) {
        // The error itself is ignored. Every network error posts the update-failed event (UpdateActivity
        // shows its fail prompt on it).
        EventBus.getDefault().post(BusinessReservedHolder())
    }
}
