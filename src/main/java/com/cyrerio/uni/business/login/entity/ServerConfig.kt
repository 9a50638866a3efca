/*
 * Holds a named set of server address strings as a BaseBean data object; every field defaults to
 * an empty string.
 */
package com.cyrerio.uni.business.login.entity

import com.cyrerio.core.platform.BaseBean

/**
 * The four var addresses may be reassigned after construction.
 */
data class ServerConfig(val name: String = "",
                        val app_addr: String = "",
                        val unity_addr: String = "",
                        var login_addr: String = "",
                        var upload_addr: String = "",
                        var download_addr: String = "",
                        var html_addr: String = ""
                        ) : BaseBean
