package com.cyrerio.uni.business

/**
 * Posted by the "following" feed list when it is shown again; carries nothing.
 */
class FeedRefreshEvent
