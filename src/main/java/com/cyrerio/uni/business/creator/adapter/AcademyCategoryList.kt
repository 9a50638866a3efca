/*
 * Response payload holding the list of academy category names.
 */
package com.cyrerio.uni.business.creator.adapter

import com.cyrerio.core.platform.BaseBean

data class AcademyCategoryList(
    var category_list: List<String>
) : BaseBean
