/*
 * Holds the hot topic list, loaded once from the key-value store on first access; a missing or
 * empty entry leaves it empty.
 */
package app.topic.ui

import app.bud.util.JsonUtil
import app.bud.util.KvUtil
import com.cyrerio.uni.business.topic.HashtagBean
import com.cyrerio.uni.business.topic.HotTopicBean

internal object HotTopicCache {
    val hotTopicList = ArrayList<HashtagBean>()
    init {
        val json = KvUtil.getString("ho_to_li", "")
        if (json.isNotEmpty()) {
            hotTopicList.addAll(JsonUtil.fromJson(HotTopicBean::class.java, json).hash_tag_info)
        }
    }
}
