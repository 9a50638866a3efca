package com.cyrerio.uni.business

import com.cyrerio.uni.business.feed.bean.FeedBean

/**
 * Sent when the user marks a feed as not interesting (or deletes it); lists drop it and its detail page closes.
 */
data class FeedDislikeEvent(val feed: FeedBean)
