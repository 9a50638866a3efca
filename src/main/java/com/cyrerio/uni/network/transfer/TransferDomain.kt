/*
 * Pairs a domain name with a nullable regex pattern; @Keep preserves the class.
 */
package com.cyrerio.uni.network.transfer

import androidx.annotation.Keep

@Keep
data class TransferDomain(
    val regex_pattern: String?,
    val domain: String,
)
