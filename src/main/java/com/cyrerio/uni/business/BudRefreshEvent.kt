package com.cyrerio.uni.business

/** Posted when a work's detail screen is pulled to refresh, with the work's id. */
data class BudRefreshEvent(val budId: String)
