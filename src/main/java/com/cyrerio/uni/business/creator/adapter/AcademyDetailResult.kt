/*
 * Response payload wrapping a single academy tutorial's detail record.
 */
package com.cyrerio.uni.business.creator.adapter

import com.cyrerio.core.platform.BaseBean

data class AcademyDetailResult(
    var detail: CreatorAcademyBean
) : BaseBean
