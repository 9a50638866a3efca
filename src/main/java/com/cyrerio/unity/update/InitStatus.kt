/*
 * Holds whether update setup succeeded, along with an error that may be null.
 */
package com.cyrerio.unity.update

import com.cyrerio.core.platform.BaseBean

data class InitStatus(
    val success: Boolean,
    val error: Throwable?
): BaseBean
