package app.feed.main

import com.cyrerio.uni.business.topic.HotTopicBean
import app.topic.ui.HotTopicCache
import app.bud.util.JsonUtil
import app.bud.util.KvUtil
import org.greenrobot.eventbus.EventBus as EventDispatcher

/**
 * Callback for loaded hot topic data: caches the topic list, stores it and posts it as an event.
 */
object HotTopicHandler : Function1<HotTopicBean?, Unit> {
    override fun invoke(result: HotTopicBean?) {
        // A null result leaves the cache, stored copy and subscribers untouched.
        if (result != null) {
            val hotTopicList = HotTopicCache.hotTopicList
            // The shared list is replaced in place so holders of the same list see the new topics.
            hotTopicList.clear()
            hotTopicList.addAll(result.hash_tag_info)
            // Stores the whole bean as JSON under "ho_to_li".
            KvUtil.putString2("ho_to_li", JsonUtil.toJson(result))
            EventDispatcher.getDefault().post(result)
        }
    }
}
