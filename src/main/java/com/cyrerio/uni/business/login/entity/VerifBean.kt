/*
 * Holds four mutable integer fields as a BaseBean data object, each defaulting to zero.
 */
package com.cyrerio.uni.business.login.entity

import com.cyrerio.core.platform.BaseBean

data class VerifBean(var category: Int = 0,
                     var time: Int = 0,
                     var applying: Int = 0,
                     var new: Int = 0,
                     ) : BaseBean
