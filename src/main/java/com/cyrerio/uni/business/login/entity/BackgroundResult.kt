/*
 * Holds a user profile background, which is newly constructed when none is given.
 */
package com.cyrerio.uni.business.login.entity

import com.cyrerio.core.platform.BaseBean

data class BackgroundResult(
    val background: UserProfileBackground = UserProfileBackground()
): BaseBean
