/*
 * Pairs a mutable list of CreatorAcademyBean items with an integer skip value.
 */
package com.cyrerio.uni.business.creator.adapter

import com.cyrerio.core.platform.BaseBean

data class SearchAcademyItemsResult(var academy_list: MutableList<CreatorAcademyBean>, var skip: Int) : BaseBean
