/*
 * Describes a server room entry as a BaseBean data object.
 */
package com.cyrerio.uni.business.login.entity

import com.cyrerio.core.platform.BaseBean

/**
 * All parameters have defaults, so it can be built with no arguments; only name is var.
 */
data class ServerRoom(val nodename: String = "",
                      val addr: String = "",
                      val num: Int = 0,
                      val subid: String = "",
                      var name: String = ""
                      ) : BaseBean
