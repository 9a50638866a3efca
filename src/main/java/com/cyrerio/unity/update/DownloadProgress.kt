/*
 * Reports one download step of a multi-part update; index and totalNum place the part among all
 * parts.
 */
package com.cyrerio.unity.update

import com.cyrerio.core.platform.BaseBean
import update.DownloadStatus

data class DownloadProgress(
    val progress: Int,
    val curLength: Long,
    val totalLength: Long,
    val downloadStatus: DownloadStatus,
    val index:Int,
    val totalNum:Int,
    val versionName:String,
    val error: Throwable?
): BaseBean
