/*
 * A list entry that always reports item type 10001 to the multi-type adapter.
 */
package com.cyrerio.uni.business.chat

import com.chad.library.adapter.base.entity.MultiItemEntity as ItemTypeProvider
import androidx.annotation.Keep

@Keep
class AddItem : ItemTypeProvider {
   override val itemType: Int
       get() = 10001
}
