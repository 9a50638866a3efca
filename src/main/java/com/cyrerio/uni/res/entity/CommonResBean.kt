/*
 * Wraps the optional like-button resources in a BaseBean; like is null when no such resources are
 * present.
 */
package com.cyrerio.uni.res.entity

import com.cyrerio.core.platform.BaseBean

data class CommonResBean(
    val like: LikeResBean?
): BaseBean
