/*
 * Holds one banner; every field is required, non-null and has no default.
 */
package com.cyrerio.uni.business.home.entity

import com.cyrerio.core.platform.BaseBean

data class BannerBean(
    val jump:Int,
    val link:String,
    val type:Int,
    val name:String,
    val pic:String,
):BaseBean
