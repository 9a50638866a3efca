package com.cyrerio.uni.business

/**
 * Carries no data; each instance is equal only to itself.
 */
class RefreshWorldDetailTabEvent
