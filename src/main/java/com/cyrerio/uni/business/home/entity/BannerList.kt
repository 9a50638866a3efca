/*
 * Wraps a mutable list of banners, which callers may change in place.
 */
package com.cyrerio.uni.business.home.entity

import com.cyrerio.core.platform.BaseBean

data class BannerList (
    val banner_list:MutableList<BannerBean>
):BaseBean
