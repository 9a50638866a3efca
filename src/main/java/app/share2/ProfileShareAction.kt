/*
 * Invoked with a chosen user, it shares the held bud entity to that user through UniShare; a null
 * entity does nothing.
 */
package app.share2

import android.content.Context
import app.share.UniShare
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.entity.UserInfo

class ProfileShareAction (val context:Context, val entity: BudEntity?):Function1<UserInfo, Unit>{
    override fun invoke(user: UserInfo) {
        entity?.let {
            UniShare.shareBudToUser(context, it, user)
        }
    }
}
