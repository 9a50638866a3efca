/*
 * Reports one unzip step of a multi-part update; index and totalNum place the part, and error may
 * be null.
 */
package com.cyrerio.unity.update

import com.cyrerio.core.platform.BaseBean
import update.UnzipStatus

data class UnzipProgress(
    val progress: Int,
    val curLength: Long,
    val totalLength: Long,
    val unzipStatus: UnzipStatus,
    val index:Int,
    val totalNum:Int,
    val error: Throwable?
): BaseBean
