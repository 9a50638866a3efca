/*
 * Pairs an integer state with a sign string; both have defaults, so it can be built without
 * arguments.
 */
package com.cyrerio.uni.business.home.entity

import com.cyrerio.core.platform.BaseBean

data class BudVideoBean (val state:Int = 0,val sign:String = ""):BaseBean
