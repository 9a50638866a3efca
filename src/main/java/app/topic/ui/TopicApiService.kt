/*
 * Declares the Retrofit endpoints for hashtag topics: summary, sharing, search, collect toggling,
 * paging through a user's collected topics and related works. Retrofit sends each @Body map as the
 * request body and fills {userId} from the path argument.
 */
package app.topic.ui

import com.cyrerio.uni.business.topic.CollectedTopicBean
import com.cyrerio.uni.business.topic.HotTopicBean
import com.cyrerio.uni.business.topic.TopicSummary
import com.cyrerio.uni.business.topic.TopicWorkList
import com.cyrerio.uni.network.IResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Every call is a suspend function; all but fetchRelatedWorks return a nullable IResult, so their
 * callers must handle a null response as well as a null payload.
 */
@JvmSuppressWildcards
interface TopicApiService  {

    /**
     * This path and the related-works path have no leading slash, so Retrofit resolves them
     * against the base URL's path, while slash-prefixed paths resolve from the host root.
     */
    @POST("api/ms/v1/uni/hashtags/summary")
    suspend fun fetchTopicSummary(@Body body: Map<String, Any?>): IResult<TopicSummary?>?

    @POST("/api/ms/v1/uni/hashtags/shares")
    suspend fun postShares(@Body body: Map<String, Any?>): IResult<Any>

    @POST("/api/ms/v1/uni/hashtags/search")
    suspend fun searchTopics(@Body params: Map<String, Any?>): IResult<HotTopicBean>

    @POST("/api/ms/v1/uni/users/{userId}/hashtags/collect-or-reverse")
    suspend fun toggleTopicCollect(@Path("userId") userId: String, @Body params: Map<String, Any?>): IResult<Any?>

    /**
     * Paging here goes in the query string as page_num and page_size instead of in a body map.
     */
    @GET("/api/ms/v1/uni/users/{userId}/collect-hashtags")
    suspend fun fetchCollectedTopics(@Path("userId") userId: String, @Query("page_num") page: Int, @Query("page_size") page_size: Int): IResult<CollectedTopicBean?>?

    @POST("api/ms/v1/uni/hashtags/related-works")
    suspend fun fetchRelatedWorks(@Body params: Map<String, Any?>): IResult<TopicWorkList>


}
