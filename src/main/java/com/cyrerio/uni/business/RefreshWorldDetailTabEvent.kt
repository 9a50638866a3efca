package com.cyrerio.uni.business

/**
 * Asks the detail tabs of the world (bud) with this [id] to reload; each instance is equal only
 * to itself.
 */
class RefreshWorldDetailTabEvent(val id: String? = null)
