package com.cyrerio.uni.business

import com.cyrerio.uni.network.LitNetError
import ks.c_2

object NetErrorHandler : (LitNetError) -> Unit {
    override fun invoke(error: LitNetError) {
        // The error itself is ignored. Every network error posts a fresh SubBusiness.
        c_2.b().e(SubBusiness())
    }
}
