/*
 * Response wrapper: spam word payload plus result code and success flag.
 */
package com.cyrerio.uni.common.stringmatch.model.spamword

import com.cyrerio.core.platform.BaseBean

data class SpamWordResult(
    var data: SpamWordsBean,
    var result: Int,
    var success: Boolean
) : BaseBean
