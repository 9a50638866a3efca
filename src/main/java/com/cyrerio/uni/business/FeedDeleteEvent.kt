package com.cyrerio.uni.business

import com.cyrerio.uni.business.feed.bean.FeedBean

/**
 * Sent when a feed is deleted; lists drop it and its detail page closes.
 */
data class FeedDeleteEvent(val feed: FeedBean)
