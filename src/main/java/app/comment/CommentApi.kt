/*
 * Defines the Retrofit suspend endpoints for comments, each returning an IResult wrapper. All
 * calls except delete post a string-keyed map as the request body. Delete takes the comment id in
 * the URL path.
 */
package app.comment

import com.cyrerio.uni.business.feed.bean.CommentListResult
import com.cyrerio.uni.business.home.entity.LikeCommentResult
import com.cyrerio.uni.business.mention.entity.CommentBean
import com.cyrerio.uni.network.IResult
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Stops Kotlin from emitting wildcard types such as Map<String, ? extends Object> in the JVM
 * signatures Retrofit reflects on.
 */
@JvmSuppressWildcards
interface CommentApi {
    @POST("/api/ms/v1/uni/comments/")
    suspend fun getComments(@Body body: Map<String, Any>): IResult<CommentListResult>

    @POST("/api/ms/v1/uni/comments/create-comments")
    suspend fun createComment(@Body body: Map<String, Any>): IResult<CommentBean>

    @POST("/api/ms/v1/uni/comments/child-comments")
    suspend fun getChildComments(@Body body: Map<String, Any>): IResult<List<CommentBean>>

    @DELETE("/api/ms/v1/uni/comments/{id}")
    suspend fun deleteComment(@Path("id") id: String): IResult<Any>

    @POST("/api/ms/v1/uni/comments/likes-or-reverses")
    suspend fun likeOrReverseComment(@Body body: Map<String, Any>): IResult<LikeCommentResult>

    @POST("/api/ms/v1/uni/comments/pin-or-reverses")
    suspend fun pinOrReverseComment(@Body body: Map<String, Any>): IResult<Any>

}
