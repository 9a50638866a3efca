/*
 * Wraps a nullable UserInfo callback that stores a non-null user on PartyUserInfoDialog and
 * refreshes its basic info.
 */
package party.mic

import com.cyrerio.uni.business.login.entity.UserInfo

class SelectedUserHandler(val owner: PartyUserInfoDialog) : (UserInfo?) -> Unit {

    override fun invoke(user: UserInfo?) {
        if (user != null) {
            owner.userInfo = user
            owner.refreshBasicInfo()
        }
    }

}
