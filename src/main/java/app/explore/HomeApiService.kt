/*
 * Declares the Retrofit endpoints used by the home and explore screens. Most of them POST to the
 * shared game request path, where the cmd query parameter chooses the command and a free-form map
 * is the body. A few use separate api/ms routes instead. Every method except loadAppConf suspends
 * and returns IResult directly. loadAppConf returns a Call, which the caller must execute or
 * enqueue. @JvmSuppressWildcards keeps the map's Any value type free of Java wildcards in the
 * generated signatures that Retrofit reads.
 */
package app.explore

import com.cyrerio.config.AppConfig
import com.cyrerio.config.WorkTag
import com.cyrerio.uni.business.chat.notification.MessageList
import com.cyrerio.uni.business.chat.notification.MessageNewCountRes
import com.cyrerio.uni.business.home.entity.BannerList
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.home.entity.BudPageList
import com.cyrerio.uni.business.home.entity.ExploreResultItem
import com.cyrerio.uni.business.home.entity.LikeResult
import com.cyrerio.uni.business.home.entity.NewExploreResult
import com.cyrerio.uni.business.home.entity.ProfilePageList
import com.cyrerio.uni.network.IResult
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

@JvmSuppressWildcards
interface HomeApiService {
    @GET("api/ms/v1/uni/collection/get_collection_classify")
    suspend fun getCollectionClassify(): IResult<NewExploreResult>

    /**
     * Body keys and values are untyped, so a misspelled or wrongly typed key is not caught at
     * compile time.
     */
    @POST("api/game/request?cmd=LoadFollowing")
    suspend fun loadFollowing(@Body body: Map<String, @JvmSuppressWildcards Any>): IResult<BudPageList>

    @POST("api/game/request?cmd=LoadFeaturedToday")
    suspend fun loadFeaturedToday(@Body body: Map<String, @JvmSuppressWildcards Any>): IResult<BudPageList>

    @POST("api/game/request?cmd=LoadWorld")
    suspend fun loadWorld(@Body body: Map<String, @JvmSuppressWildcards Any>): IResult<BudPageList>

    /**
     * Sends the same LoadWorld command as loadWorld with the same types, so on the wire the two
     * differ only in the body the caller builds.
     */
    @POST("api/game/request?cmd=LoadWorld")
    suspend fun loadMine(@Body body: Map<String, @JvmSuppressWildcards Any>): IResult<BudPageList>

    /**
     * Because it does not suspend, the returned Call can run synchronously with execute() or
     * asynchronously with enqueue().
     */
    @POST("api/game/request?cmd=LoadAppConf")
    fun loadAppConf(@Body body: Map<String, @JvmSuppressWildcards Any>): Call<IResult<AppConfig>>

    @POST("api/game/request?cmd=LoadRoom")
    suspend fun loadRoom(@Body body: Map<String, @JvmSuppressWildcards Any>): IResult<List<com.cyrerio.uni.business.login.entity.ServerRoom>>

    @GET("api/ms/v1/uni/get-user-activity-unread-point")
    suspend fun getUserActivityUnreadPoint(): IResult<MessageNewCountRes>

    @POST("api/game/request?cmd=SetWork")
    suspend fun setWork(@Body body: Map<String, @JvmSuppressWildcards Any>): IResult<Any>

    @POST("api/game/request?cmd=LoadDetail")
    suspend fun loadDetail(@Body body: Map<String, @JvmSuppressWildcards Any>): IResult<BudEntity>

    @POST("api/ms/v1/uni/collection/get_collection_classify_world")
    suspend fun getCollectionClassifyWorld(@Body body: Map<String, @JvmSuppressWildcards Any>): IResult<ExploreResultItem>

    /**
     * likeWorld and likeModel both return LikeResult but send different commands.
     */
    @POST("api/game/request?cmd=LikeWorld")
    suspend fun likeWorld(@Body body: Map<String, @JvmSuppressWildcards Any>): IResult<LikeResult>

    @POST("api/game/request?cmd=LikeModel")
    suspend fun likeModel(@Body body: Map<String, @JvmSuppressWildcards Any>): IResult<LikeResult>

    @POST("api/game/request?cmd=LoadLike")
    suspend fun loadLike(@Body body: Map<String, @JvmSuppressWildcards Any>): IResult<List<com.cyrerio.uni.business.login.entity.UserInfo>>

    @POST("api/game/request?cmd=LoadAction")
    suspend fun loadAction(@Body body: Map<String, @JvmSuppressWildcards Any>): IResult<ProfilePageList>

    @POST("api/game/request?cmd=LoadBanner")
    suspend fun loadBanner(@Body body: Map<String, @JvmSuppressWildcards Any>): IResult<BannerList>

    @POST("api/ms/v1/uni/batch-get-user-activity")
    suspend fun batchGetUserActivity(@Body body: Map<String, @JvmSuppressWildcards Any>): IResult<MessageList>

    /**
     * Label add, delete and modify return IResult<Any>, so the payload stays untyped and callers
     * can rely only on the result's status.
     */
    @POST("api/game/request?cmd=AddLabel")
    suspend fun addLabel(@Body body: Map<String, @JvmSuppressWildcards Any>): IResult<Any>

    @POST("api/game/request?cmd=DelLabel")
    suspend fun delLabel(@Body body: Map<String, @JvmSuppressWildcards Any>): IResult<Any>

    @POST("api/game/request?cmd=ModifyLabel")
    suspend fun modifyLabel(@Body body: Map<String, @JvmSuppressWildcards Any>): IResult<Any>

    /**
     * Among the label commands, only this one has a typed payload, a list of WorkTag.
     */
    @POST("api/game/request?cmd=LoadLabels")
    suspend fun loadLabels(@Body body: Map<String, @JvmSuppressWildcards Any>): IResult<List<WorkTag>>
}
