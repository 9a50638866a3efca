/*
 * Response holding spam word data plus a result code and success flag.
 */
package com.cyrerio.uni.util.stringmatch.model.spamword

import com.cyrerio.core.platform.BaseBean

data class SpamWordResult(
    var data: SpamWordsBean,
    var result: Int,
    var success: Boolean
) : BaseBean
