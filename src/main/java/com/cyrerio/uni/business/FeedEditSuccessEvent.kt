/*
 * Carries one FeedBean; two instances are equal when their feeds are equal.
 */
package com.cyrerio.uni.business

import com.cyrerio.uni.business.feed.bean.FeedBean

data class FeedEditSuccessEvent(val feed: FeedBean)
