/*
 * Posts the received list to eventBanners after an unchecked cast; elements are not checked until
 * read as EventBannerBean.
 */
package app.timeline.coroutines

import com.cyrerio.uni.business.home.entity.EventBannerBean
import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel

class ViewModelErrorHandler(
    private val viewModel: UserViewModel
) : (List<*>) -> Unit {
    override fun invoke(it: List<*>) {
        @Suppress("UNCHECKED_CAST")
        viewModel.eventBanners.postValue(it as List<EventBannerBean>)
    }
}
