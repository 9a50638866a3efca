/*
 * Holds four mutable Int settings with defaults; interval defaults to 7 * 24 * 3600, which is
 * 604800.
 */
package com.cyrerio.config

import com.cyrerio.core.platform.BaseBean

data class VerificationBean(
    var fans_threshold: Int = 1000,
    var model_threshold: Int = 5,
    var world_threshold: Int = 1,
    var interval: Int = 7 * 24 * 3600
) : BaseBean
