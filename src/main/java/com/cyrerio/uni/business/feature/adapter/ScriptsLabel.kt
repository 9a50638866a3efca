/*
 * Groups labels under a type name with an English form; equality and hashing compare typeName
 * only, so entries with different labels or English names count as duplicates in sets and maps.
 */
package com.cyrerio.uni.business.feature.adapter

import com.cyrerio.core.platform.BaseBean

data class ScriptsLabel(
    val typeName: String = "",
    val typeNameEnglish: String = "",
    val labels: List<String> = emptyList()
) : com.cyrerio.core.platform.BaseBean {
    override fun equals(other: Any?): Boolean {
        if (other is ScriptsLabel) {
            return typeName == other.typeName
        }
        return false
    }

    override fun hashCode(): Int {
        return typeName.hashCode()
    }
}
