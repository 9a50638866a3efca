package com.cyrerio.uni.business.login.entity

import com.cyrerio.core.platform.BaseBean

/** 用户空间背景图 */
data class UserProfileBackground(val id: String = "",
                                 val name_1: String = "",
                                 val pic_1: String = "",
                                 val color: String = "",
                                 val url: String = "",
                                 ) : BaseBean
