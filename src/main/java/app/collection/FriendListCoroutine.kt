/*
 * Loads one page of social friends for a uid through the view model's userService.
 */
package app.collection

import com.cyrerio.uni.business.timeline.collection.viewmodels.CollectShareViewModel
import com.cyrerio.uni.business.home.entity.ProfilePageList
import com.cyrerio.uni.network.IResult

suspend fun friendListCoroutine(viewModel:CollectShareViewModel,
                                   skip:Int,
						 uid:String): IResult<ProfilePageList> {
	// A positive skip becomes the limit, so skip 20 gives limit 20; otherwise the limit is 10, and
	// skip is sent as 0 either way.
	val param = if (skip > 0) {
		mapOf("skip" to 0, "uid" to uid, "limit" to skip)
	} else {
		mapOf("skip" to 0, "uid" to uid, "limit" to 10)
	}
	return viewModel.userService.loadSocialFriends(param)
}
