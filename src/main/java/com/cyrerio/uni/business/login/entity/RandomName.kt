/*
 * Wraps a single name string that is empty by default.
 */
package com.cyrerio.uni.business.login.entity

import com.cyrerio.core.platform.BaseBean

data class RandomName( val name: String = "" ):BaseBean
