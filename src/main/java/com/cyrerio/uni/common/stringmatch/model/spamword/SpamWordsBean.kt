/*
 * Holds the spam word list as a plain string array.
 */
package com.cyrerio.uni.common.stringmatch.model.spamword

import com.cyrerio.core.platform.BaseBean

data class SpamWordsBean(
    var spam_words: Array<String>
) : BaseBean
