/*
 * Composable that renders SortTabs, routing each sort choice back to the given activity.
 */
package com.cyrerio.uni.business.topic

import androidx.compose.runtime.Composable

import app.topic.ui.SortTabs

class TopicDetailContentLambda(val activity: TopicDetailActivity) {

    @Composable
    operator fun invoke() {
        SortTabs(TopicNameCallback(activity))
    }
}
