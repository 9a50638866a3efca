package com.cyrerio.uni.business

/** Posted on the EventBus when Firebase hands the signed-in app a new push token. */
class NewTokenEvent(val token: String)
