/*
 * Declares the feed HTTP endpoints for Retrofit. Each method suspends until its call finishes and
 * returns an IResult wrapper. List calls page with page_num and page_size query parameters, and
 * feed ids travel as path segments. Write calls send loose string-keyed maps as JSON bodies, so
 * their field names are not checked at compile time.
 */
package app.network.flow

import com.cyrerio.uni.business.feed.bean.FeedBean
import com.cyrerio.uni.business.feed.bean.FeedListResult
import com.cyrerio.uni.business.feed.bean.LikeFeedListResult
import com.cyrerio.uni.business.topic.HotTopicBean
import com.cyrerio.uni.network.IResult
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Without this, Kotlin would emit the Map value type Any as a "? extends Object" wildcard, and
 * Retrofit rejects wildcards in parameter types.
 */
@JvmSuppressWildcards
interface FeedService {

    // 按 tab 分页获取 Feed 列表
    @GET("/api/ms/v1/uni/feeds/tabs")
    suspend fun getFeedTabs(
        @Query("tab") tab: String,
        @Query("page_num") pageNum: Int,
        @Query("page_size") pageSize: Int
    ): IResult<FeedListResult>

    // 热门话题
    @GET("/api/ms/v1/uni/hashtags/hot")
    suspend fun getHotTopics(
        @Query("region") region: String
    ): IResult<HotTopicBean>

    // 获取 feed 详情
    @GET("/api/ms/v1/uni/feeds/{id}")
    suspend fun getFeedDetail(@Path("id") id: Long): IResult<FeedBean>

    // 获取用户发布的 feed 列表
    @GET("/api/ms/v1/uni/users/{userId}/feeds")
    suspend fun getUserFeeds(
        @Path("userId") userId: String,
        @Query("page_num") pageNum: Int,
        @Query("page_size") pageSize: Int
    ): IResult<FeedListResult>

    // 获取喜欢的 feed 列表
    @GET("/api/ms/v1/uni/users/{userId}/liked-feeds")
    suspend fun getLikedFeeds(
        @Path("userId") userId: String,
        @Query("page_num") pageNum: Int,
        @Query("page_size") pageSize: Int
    ): IResult<FeedListResult>

    // 相关帖子（按话题）
    @POST("/api/ms/v1/uni/hashtags/related-feeds")
    suspend fun getRelatedFeeds(@Body body: Map<String, Any>): IResult<FeedListResult>

    // 对 feed 做出反应（react）
    @POST("/api/ms/v1/uni/feeds/{id}/react")
    suspend fun reactToFeed(
        @Path("id") id: Long,
        @Body body: Map<String, Any>
    ): IResult<Any>

    // 点踩 feed
    @POST("/api/ms/v1/uni/feeds/{id}/dislike")
    suspend fun dislikeFeed(
        @Path("id") id: Long,
        @Body body: Map<String, Any>
    ): IResult<Any>

    // 删除 feed
    @DELETE("/api/ms/v1/uni/feeds/{id}")
    suspend fun deleteFeed(@Path("id") id: Long): IResult<Any>

    // 对 feed 投票
    @POST("/api/ms/v1/uni/feeds/{id}/vote")
    suspend fun voteFeed(
        @Path("id") id: Long,
        @Body body: Map<String, Any>
    ): IResult<FeedBean>

    // 分享 feed
    @POST("/api/ms/v1/uni/feeds/{id}/shares")
    suspend fun shareFeed(
        @Path("id") id: Long,
        @Body body: Map<String, Any>
    ): IResult<Any>

    /**
     * Fetches one page of the likes on the feed given by feedId, using the same paging parameters
     * as the other list calls.
     */
    @GET("/api/ms/v1/uni/feeds/{id}/likes")
    suspend fun getFeedLikes(@Path("id") feedId: Long, @Query("page_num") pageNum: Int,
        @Query("page_size") pageSize: Int): IResult<LikeFeedListResult>


    // 发布 Feed
    @POST("/api/ms/v1/uni/feeds")
    suspend fun publishFeed(
        @Body params: Map<String, Any>
    ): IResult<FeedBean>

    // 编辑 Feed
    @PUT("/api/ms/v1/uni/feeds/{id}")
    suspend fun updateFeed(
        @Path("id") id: Long,
        @Body body: Map<String, Any>
    ): IResult<Any>


}
