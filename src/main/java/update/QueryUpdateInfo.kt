/*
 * Builds the hotfix query as a suspend function object. It sends the current resource version as
 * "original_ver" through the view model's API service.
 */
package update

import com.cyrerio.uni.network.IResult
import com.cyrerio.unity.UniResource
import com.cyrerio.unity.update.UpdateInfo

class QueryUpdateInfo(private val viewModel: UpdateViewModel) : suspend () -> IResult<UpdateInfo> {
    override suspend fun invoke(): IResult<UpdateInfo> {
        val ver = UniResource.getResVersion()
        val params = mapOf("original_ver" to ver)
        return viewModel.apiService.loadAppHotfix(params)
    }
}
