/*
 * Holds nullable WorkTag and string label lists, an Int flag defaulting to 0, and required
 * ScriptsLabels.
 */
package com.cyrerio.config

import com.cyrerio.core.platform.BaseBean

data class ModelTagResult(
    var label_list: List<WorkTag>?,
    var enable_model_label: Int = 0,
    var model_labels: List<String>?,
    val script_labels: ScriptsLabels
) : BaseBean
