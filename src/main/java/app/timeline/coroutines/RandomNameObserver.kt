/*
 * Callback that writes each received RandomName into the view model's randomName holder, replacing
 * the previous value.
 */
package app.timeline.coroutines

import com.cyrerio.uni.business.login.entity.RandomName
import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel

/**
 * 接收随机用户名并更新到ViewModel
 */
class RandomNameObserver(private val viewModel: UserViewModel) : (RandomName) -> Unit {
    override fun invoke(name: RandomName) {
        viewModel.randomName.value = name
    }
}
