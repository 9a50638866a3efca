/*
 * Gives notification list entries a view type, normal or combined, for the multi-item list
 * adapter.
 */
package com.cyrerio.uni.business.chat.notification

import com.cyrerio.core.platform.BaseBean
import com.chad.library.adapter.base.entity.MultiItemEntity as ItemTypeProvider

interface MessageItem : ItemTypeProvider, BaseBean {
    override val itemType: Int
    companion object {
        const val ITEM_TYPE_NORMAL = 1
        const val ITEM_TYPE_COMBINED = 2
    }
}
