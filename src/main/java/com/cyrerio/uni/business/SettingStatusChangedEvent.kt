package com.cyrerio.uni.business

/**
 * Posted on the EventBus after the operator status setting was changed and stored.
 */
class SettingStatusChangedEvent
