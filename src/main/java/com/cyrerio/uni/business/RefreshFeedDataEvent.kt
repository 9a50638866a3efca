package com.cyrerio.uni.business

/**
 * Asks the feed page to scroll its visible list back to the top; carries nothing.
 */
class RefreshFeedDataEvent
