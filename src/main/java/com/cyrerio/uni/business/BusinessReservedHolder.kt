package com.cyrerio.uni.business

/**
 * The EventBus event that the resource update failed; UpdateActivity shows its fail dialog on it.
 */
class BusinessReservedHolder
