/*
 * One editor row. Type is the adapter view type: 1 is an option carrying a bean, 2 is the add row.
 */
package feed.vote.ui

import com.chad.library.adapter.base.entity.MultiItemEntity as ItemTypeProvider
import com.cyrerio.uni.business.feed.bean.VoteItemBean

class VoteEditItem(val type: Int) : ItemTypeProvider {

    var bean: VoteItemBean? = null

    override val itemType: Int
        get() = type
}
