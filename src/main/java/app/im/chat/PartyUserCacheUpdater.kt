/*
 * Function object that stores each party online user from a result in
 * ConversationListFragment.userInfoCache, keyed by uid. A null result or a null list does nothing.
 */
package app.im.chat

import com.cyrerio.uni.business.party.bean.PartyOnlineUserListResult

object PartyUserCacheUpdater :
    Function1<PartyOnlineUserListResult?, Unit> {
    override fun invoke(result: PartyOnlineUserListResult?) {
        result?.party_user_infos?.forEach {
            ConversationListFragment.userInfoCache[it.uid ?: ""] = it
        }
    }
}
