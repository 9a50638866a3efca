/*
 * Stores the chosen sort order on the activity, then posts a TopicUtils event.
 */
package com.cyrerio.uni.business.topic

import app.topic.ui.TopicUtils

import org.greenrobot.eventbus.EventBus

class TopicNameCallback(val activity: TopicDetailActivity): (String) -> Unit {


    ///二级分类回调
    override fun invoke(order: String) {
        activity.sortOrder = order
        // The order is stored first, so anything reacting to this event reads the new value.
        EventBus.getDefault().post(TopicUtils())
    }
}
