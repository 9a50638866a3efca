/*
 * Carries one BudEntity; two instances are equal when their entities are equal.
 */
package com.cyrerio.uni.business

import com.cyrerio.uni.business.home.entity.BudEntity

data class PublishWork(val budEntity: BudEntity) {
}
