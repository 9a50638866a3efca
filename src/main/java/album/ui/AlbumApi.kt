/*
 * Declares the HTTP endpoints for boards as a Retrofit interface, covering a board's lifecycle, a
 * user's collected boards and the works inside a board. Every method suspends and returns the
 * server's IResult wrapper with a nullable payload, so callers run it in a coroutine and must
 * check both the wrapper and the payload. Write calls pass their fields as a loosely typed map
 * instead of a request class, so the caller alone decides which keys are sent.
 */
package album.ui

import com.cyrerio.uni.business.timeline.album.AlbumData
import com.cyrerio.uni.business.timeline.album.AlbumList
import com.cyrerio.uni.network.IResult
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Paths without a leading slash resolve against the Retrofit base URL, while getRecommendedAlbums
 * starts with a slash and so resolves from the host root. Each body map carries
 * JvmSuppressWildcards so its Java type is Map<String, Object>, because Retrofit rejects parameter
 * types that contain wildcards.
 */
interface AlbumApi {

    /**
     * 创建画板
     */
    @POST("api/ms/v1/uni/users/{userId}/albums")
    suspend fun createAlbum(
        @Path("userId") userId: String,
        @Body body: Map<String, @JvmSuppressWildcards Any>,
    ): IResult<AlbumData?>

    /**
     * 获取画板详情
     */
    @GET("api/ms/v1/uni/users/albums/{albumId}")
    suspend fun getAlbum(
        @Path("albumId") albumId: String,
    ): IResult<AlbumData?>

    /**
     * 更新画板
     */
    @PUT("api/ms/v1/uni/users/{userId}/albums/{albumId}")
    suspend fun updateAlbum(
        @Path("userId") userId: String,
        @Path("albumId") albumId: String,
        @Body body: Map<String, @JvmSuppressWildcards Any>,
    ): IResult<Any?>

    /**
     * 删除画板
     */
    @DELETE("api/ms/v1/uni/users/{userId}/albums/{albumId}")
    suspend fun deleteAlbum(
        @Path("userId") userId: String,
        @Path("albumId") albumId: String,
    ): IResult<Any?>

    /**
     * 获取用户的画板列表
     */
    @GET("api/ms/v1/uni/users/{userId}/albums")
    suspend fun getUserAlbums(
        @Path("userId") userId: String,
        @Query("work_type") workType: Int,
    ): IResult<AlbumList?>

    /**
     * 收藏画板
     */
    @POST("api/ms/v1/uni/users/{userId}/collects-albums")
    suspend fun collectAlbum(
        @Path("userId") userId: String,
        @Body body: Map<String, @JvmSuppressWildcards Any>,
    ): IResult<Any?>

    /**
     * 取消收藏画板
     */
    @DELETE("api/ms/v1/uni/users/{userId}/collects-albums/{albumId}")
    suspend fun unsubscribeAlbum(
        @Path("userId") userId: String,
        @Path("albumId") albumId: String,
    ): IResult<Any?>

    /**
     * 更新画板作品顺序
     */
    @PUT("api/ms/v1/uni/users/{userId}/albums/{albumId}/sort")
    suspend fun sortAlbum(
        @Path("userId") userId: String,
        @Path("albumId") albumId: String,
        @Body body: Map<String, @JvmSuppressWildcards Any>,
    ): IResult<Any?>

    /**
     * 画板添加作品
     */
    @POST("api/ms/v1/uni/users/{userId}/albums/{albumId}/works")
    suspend fun addWorks(
        @Path("userId") userId: String,
        @Path("albumId") albumId: String,
        @Body body: Map<String, @JvmSuppressWildcards Any>,
    ): IResult<Any?>

    /**
     * 画板删除作品
     */
    @HTTP(
        method = "DELETE",
        path = "api/ms/v1/uni/users/{userId}/albums/{albumId}/works",
        hasBody = true
    )
    /**
     * Uses the generic HTTP annotation with hasBody because Retrofit's DELETE annotation does not
     * accept a request body, and this call sends the works to remove in the body.
     */
    suspend fun removeWorksFromAlbum(
        @Path("userId") userId: String,
        @Path("albumId") albumId: String,
        @Body body: Map<String, @JvmSuppressWildcards Any>,
    ): IResult<Any?>

    /**
     * 获取当前作品推荐画板列表
     */
    @GET("/api/ms/v1/uni/works/{workId}/rec-albums")
    suspend fun getRecommendedAlbums(
        @Path("workId") workId: String
    ): IResult<AlbumList?>
}
