package app.comment

import com.cyrerio.uni.business.feed.bean.CommentListResult
import com.cyrerio.uni.business.home.entity.LikeCommentResult
import com.cyrerio.uni.business.mention.entity.CommentBean
import com.cyrerio.uni.network.IResult
import ps.s_2

/**
 * Comment endpoints. Most take a POST map body. Delete takes the id in the path.
 */
interface CommentApi {
    @ps.o_2("/api/ms/v1/uni/comments/")
    suspend fun getComments(@ps.a_2 body: Map<String, Any>): IResult<CommentListResult>

    @ps.o_2("/api/ms/v1/uni/comments/create-comments")
    suspend fun createComment(@ps.a_2 body: Map<String, Any>): IResult<CommentBean>

    @ps.o_2("/api/ms/v1/uni/comments/child-comments")
    suspend fun getChildComments(@ps.a_2 body: Map<String, Any>): IResult<List<CommentBean>>

    /**
     * The comment id goes into the {id} path segment.
     */
    @ps.b_2("/api/ms/v1/uni/comments/{id}")
    suspend fun deleteComment(@s_2("id") id: String): IResult<Any>

    @ps.o_2("/api/ms/v1/uni/comments/likes-or-reverses")
    suspend fun likeOrReverseComment(@ps.a_2 body: Map<String, Any>): IResult<LikeCommentResult>

    @ps.o_2("/api/ms/v1/uni/comments/pin-or-reverses")
    suspend fun pinOrReverseComment(@ps.a_2 body: Map<String, Any>): IResult<Any>

}
