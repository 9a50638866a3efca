/*
 * Wraps one string list, official, which defaults to empty rather than null.
 */
package com.cyrerio.config

import com.cyrerio.core.platform.BaseBean

data class ScriptsLabels(
    val official: List<String> = emptyList()
) : BaseBean
