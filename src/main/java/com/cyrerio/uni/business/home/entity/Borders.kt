/*
 * Holds a single mutable picture link that starts as an empty string.
 */
package com.cyrerio.uni.business.home.entity

import com.cyrerio.core.platform.BaseBean

data class Borders (
        var pic_link:String = ""
):BaseBean
