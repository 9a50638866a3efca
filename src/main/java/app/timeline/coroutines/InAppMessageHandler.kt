/*
 * Forwards each in-app message job it receives, unchanged, to the view model's inAppMessage.
 */
package app.timeline.coroutines

import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel
import com.cyrerio.uni.notification.inapp.bean.InAppMessageJobBean

internal class InAppMessageHandler(private val viewModel: UserViewModel) : (InAppMessageJobBean) -> Unit {
    override fun invoke(value: InAppMessageJobBean) {
        viewModel.inAppMessage.postValue(value)
    }
}
