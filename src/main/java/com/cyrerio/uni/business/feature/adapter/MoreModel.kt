/*
 * Wraps one entry with a category, optional model, origin and parent beans, and a remix-button
 * flag.
 */
package com.cyrerio.uni.business.feature.adapter

import com.cyrerio.core.platform.BaseBean
import com.cyrerio.uni.business.home.entity.ModelBean
import com.cyrerio.uni.business.home.entity.OriginBean

data class MoreModel(
    val category: Int = 0,
    val modelBean: ModelBean? = null,
    val originBean: com.cyrerio.uni.business.home.entity.OriginBean? = null,
    val parentBean: com.cyrerio.uni.business.home.entity.OriginBean? = null,
    val isRemixAddButton: Boolean = false
) : com.cyrerio.core.platform.BaseBean {

    /**
     * The first present bean among origin, parent and model supplies the id, and later beans are
     * not checked; null means none of the three is set.
     */
    fun getId(): String? {
        originBean?.let { return it.id }
        parentBean?.let { return it.id }
        modelBean?.let { return it.id }
        return null
    }
}
