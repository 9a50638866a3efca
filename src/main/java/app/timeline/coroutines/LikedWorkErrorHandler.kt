/*
 * On a LitNetError, posts a newly built default LikedWorkList to likedWorks; the error itself is
 * not read, so every failure posts the same thing.
 */
package app.timeline.coroutines

import com.cyrerio.uni.business.feature.viewmodels.LikedWorkList
import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel
import com.cyrerio.uni.network.LitNetError
import kotlin.jvm.internal.Lambda

class LikedWorkErrorHandler(private val viewModel: UserViewModel) : Lambda<Unit>(1), (LitNetError) -> Unit {

    override fun invoke(error: LitNetError) {
        viewModel.likedWorks.postValue(LikedWorkList())
    }
}
