/*
 * Pairs a bud id and integer flags with a label id list.
 */
package com.cyrerio.uni.business

class BudLabelFilter(val budId: String, labelIdList: ArrayList<String>, val flags: Int) {
    val labelIdList: List<String> = labelIdList
}
