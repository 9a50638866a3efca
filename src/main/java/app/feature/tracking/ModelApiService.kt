/*
 * Retrofit declarations for model, work and following queries. Most calls go to one request
 * endpoint, where the cmd query parameter picks the server command. Each call posts a map body and
 * suspends until an IResult arrives.
 */
package app.feature.tracking

import com.cyrerio.uni.business.feature.viewmodels.WorkList
import com.cyrerio.uni.business.home.entity.BudPageList
import com.cyrerio.uni.business.home.entity.LoadRemixedWorksResp
import com.cyrerio.uni.business.home.entity.ModelPageList
import com.cyrerio.uni.business.home.entity.RecreateResult
import com.cyrerio.uni.network.IResult
import retrofit2.http.Body
import retrofit2.http.POST as Post

/**
 * Keeps Map<String, Any> free of Java wildcards in the generated signatures, which Retrofit needs
 * in order to resolve a body converter.
 */
@JvmSuppressWildcards
interface ModelApiService {
    @Post("api/game/request?cmd=LoadFollowing")
    suspend fun loadFollowing(@Body parameters: Map<String, Any>): IResult<BudPageList>

    @Post("api/game/request?cmd=LoadUserModel")
    suspend fun loadUserModels(@Body parameters: Map<String, Any>): IResult<ModelPageList>

    @Post("api/game/request?cmd=SetWork")
    suspend fun setWork(@Body parameters: Map<String, Any>): IResult<Any>

    @Post("api/game/request?cmd=PreviewModel")
    suspend fun previewModel(@Body parameters: Map<String, Any>): IResult<Any>

    @Post("api/game/request?cmd=LoadModel")
    suspend fun loadModel(@Body parameters: Map<String, Any>): IResult<BudPageList>

    @Post("api/game/request?cmd=RoomAvailable")
    suspend fun checkRoomAvailable(@Body parameters: Map<String, Any>): IResult<Any>

    /**
     * Sends the same LoadModel command as loadModel and has the same result type.
     */
    @Post("api/game/request?cmd=LoadModel")
    suspend fun loadModelPage(@Body jsonObject: Map<String, Any>): IResult<BudPageList>

    @Post("api/work/load_used_by")
    suspend fun loadUsedBy(@Body parameters: Map<String, Any>): IResult<WorkList>

    /**
     * The leading slash makes Retrofit resolve this path against the host root instead of
     * appending it to the base URL's path.
     */
    @Post("/api/work/load_script_model")
    suspend fun loadScriptModel(@Body parameters: Map<String, Any>): IResult<BudPageList>

    @Post("api/game/request?cmd=Recreate")
    suspend fun recreate(@Body parameters: Map<String, Any>): IResult<RecreateResult>

    @Post("api/game/request?cmd=LoadRemixedWorks")
    suspend fun loadRemixedWorks(@Body parameters: Map<String, Any>): IResult<LoadRemixedWorksResp>
}
