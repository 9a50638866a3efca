/*
 * Holds a vote's draft state, defaulting to a non-draft with an empty title, no items and a new
 * VoteExpireBean.
 */
package com.cyrerio.uni.business.feed.vote

import com.cyrerio.core.platform.BaseBean
import com.cyrerio.uni.business.feed.bean.VoteExpireBean
import feed.vote.ui.VoteEditItem

data class VoteInfoDraftInfo(
    val isDraft : Boolean = false,
    val title : String = "",
    val voteItems : List<VoteEditItem> = emptyList(),
    val expireBean : VoteExpireBean = VoteExpireBean()
) : BaseBean
