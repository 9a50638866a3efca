/*
 * Passes each received LikedWorkList unchanged to the view model's likedWorks via postValue, which
 * is the same target the error handler fills.
 */
package app.timeline.coroutines

import com.cyrerio.uni.business.feature.viewmodels.LikedWorkList
import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel
import kotlin.jvm.internal.Lambda

class LikedWorkListHandler(private val viewModel: UserViewModel) : Lambda<Unit>(1), (LikedWorkList) -> Unit {

    override fun invoke(list: LikedWorkList) {
        viewModel.likedWorks.postValue(list)
    }
}
