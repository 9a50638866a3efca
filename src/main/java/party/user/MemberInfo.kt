package party.user

import app.party3.PartyManager

/** A member of the current room, known by the account (user id) they joined the voice channel with. */
data class MemberInfo(val id: String) {
    companion object {
        /** The member of the current room's chat channel with this account; null when there is none. */
        fun findByAccount(account: String?): MemberInfo? {
            val session = PartyManager.getInstance().session ?: return null
            if (account.isNullOrEmpty() || !session.chatManager.memberMap.containsKey(account)) return null
            return MemberInfo(account)
        }
    }
}
