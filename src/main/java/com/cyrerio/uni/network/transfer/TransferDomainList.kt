/*
 * Groups a nullable list of service domains with nullable oss and h5 TransferDomain entries.
 */
package com.cyrerio.uni.network.transfer

import androidx.annotation.Keep

@Keep
data class TransferDomainList(
    val service: List<TransferDomain>?,
    val oss: TransferDomain?,
    val h5: TransferDomain?,
)
