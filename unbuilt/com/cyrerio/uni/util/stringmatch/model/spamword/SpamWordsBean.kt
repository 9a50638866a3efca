/*
 * Holds spam words in an array, which the generated equals compares by reference, not content.
 */
package com.cyrerio.uni.util.stringmatch.model.spamword

import com.cyrerio.core.platform.BaseBean

data class SpamWordsBean(
    var spam_words: Array<String>
)  : BaseBean
