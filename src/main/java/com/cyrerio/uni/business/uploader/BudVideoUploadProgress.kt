/*
 * Holds one progress report for a bud's video upload: a progress value, the current and total
 * length, and the file being sent.
 */
package com.cyrerio.uni.business.uploader

import com.cyrerio.core.platform.BaseBean
import java.io.File

data class BudVideoUploadProgress(
    val budId: String,
    val video: String,
    val progress: Int,
    val curLength: Long,
    val totalLength: Long,
    val file: File,
)  : BaseBean
