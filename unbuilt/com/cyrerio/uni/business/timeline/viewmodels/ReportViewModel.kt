package com.cyrerio.uni.business.timeline.viewmodels

import androidx.lifecycle.g0_2
import com.cyrerio.uni.business.login.LoginApi
import app.network.error.BaseViewModel

class ReportViewModel(
    val userService: LoginApi
) : BaseViewModel() {

    /**
     * Both results start empty until a value is posted.
     */
    val reportSent = g0_2<Boolean>()
    val reportPending = g0_2<Boolean>()
}
