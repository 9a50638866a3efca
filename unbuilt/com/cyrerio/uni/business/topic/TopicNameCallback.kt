package com.cyrerio.uni.business.topic

import app.topic.ui.TopicUtils

import ks.c_2

class TopicNameCallback(val activity: TopicDetailActivity): (String) -> Unit {


    ///二级分类回调
    override fun invoke(order: String) {
        // The order is stored before the event is posted, so receivers read the new order.
        activity.sortOrder = order
        c_2.b().e(TopicUtils())
    }
}
