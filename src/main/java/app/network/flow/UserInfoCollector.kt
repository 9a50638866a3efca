/*
 * Returns a callback that stores each received UserInfo into the view model's userInfoLiveData.
 */
package app.network.flow

import com.cyrerio.uni.business.feed.viewmodel.FeedViewModel
import com.cyrerio.uni.business.login.entity.UserInfo

fun flowOfMe(viewModel: FeedViewModel): (UserInfo) -> Unit {

    return {
        viewModel.userInfoLiveData.value = it
    }

}
