package com.cyrerio.uni.business

import com.cyrerio.uni.business.feed.bean.FeedBean

/**
 * Sent when the user opens the editor for a feed; its detail page closes.
 */
data class FeedEditEvent(val feed: FeedBean)
