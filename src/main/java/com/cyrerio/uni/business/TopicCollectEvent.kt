package com.cyrerio.uni.business

import com.cyrerio.uni.business.topic.TopicSummary

/**
 * Posted by the topic screen after its collect button is toggled, with the topic as it now stands
 * (collected flag and collect count already updated).
 */
class TopicCollectEvent(val summary: TopicSummary)
