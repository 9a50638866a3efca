/*
 * Holds a mutable list of CreatorAcademyBean records with two integer counts.
 */
package com.cyrerio.uni.business.creator.adapter

import com.cyrerio.core.platform.BaseBean

data class CreatorAcademyList(
    var records: MutableList<CreatorAcademyBean>,
    var count: Int,
    var total_count: Int
) : BaseBean
