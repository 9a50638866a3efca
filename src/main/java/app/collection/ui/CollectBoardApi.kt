/*
 * Declares the Retrofit service for collection boards. It covers listing a user's own boards,
 * followed boards, recommended boards and albums; creating, editing and deleting boards; adding or
 * removing works; searching; and following. Every call is a suspend function returning IResult, so
 * callers must run it from a coroutine. Request bodies are untyped Map<String, Any> values, so the
 * caller chooses the field names and nothing here checks them.
 */
package app.collection.ui

import com.cyrerio.uni.business.timeline.album.AlbumList
import com.cyrerio.uni.business.timeline.collection.CollectBoard
import com.cyrerio.uni.business.timeline.collection.CollectBoardsList
import com.cyrerio.uni.business.timeline.collection.SearchBoardsList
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
 * Makes Map<String, Any> appear as Map<String, Object> in the JVM signatures. Without it, Kotlin
 * emits wildcard types, and Retrofit rejects those in parameter types.
 */
@JvmSuppressWildcards
interface CollectBoardApi {

    @GET("api/ms/v1/uni/collects/{uid}/boards")
    suspend fun getUserBoards(
        @Path("uid") userId: String
    ): IResult<CollectBoardsList>

    @GET("api/ms/v1/uni/collects/recommended-board/{workId}")
    suspend fun getRecommendedBoards(
        @Path("workId") workId: String
    ): IResult<CollectBoardsList>


    @POST("api/ms/v1/uni/collects/board")
    suspend fun createBoard(
        @Body board: Map<String, Any>
    ): IResult<CollectBoard>


    @POST("api/ms/v1/uni/collects/board/{boardId}/work")
    suspend fun addWorkToBoard(
        @Path("boardId") boardId: String,
        @Body board: Map<String, Any>
    ): IResult<Any>

    @HTTP(method = "DELETE", path = "api/ms/v1/uni/collects/board/{boardId}/work", hasBody = true)
    suspend fun removeWorkFromBoard(
        @Path("boardId") boardId: String,
        @Body board: Map<String, Any>
    ): IResult<Any>

    @DELETE("api/ms/v1/uni/collects/board/{boardId}")
    suspend fun deleteBoard(
        @Path("boardId") boardId: String
    ): IResult<Any>

    @GET("api/ms/v1/uni/collects/board/{boardId}/detail")
    suspend fun getBoardDetail(
        @Path("boardId") boardId: String
    ): IResult<CollectBoard>

    /**
     * The leading slash makes Retrofit resolve this path from the host root, so any path segment
     * in the base URL is dropped.
     */
    @PUT("/api/ms/v1/uni/collects/board/{boardId}")
    suspend fun updateBoard(
        @Path("boardId") boardId: String,
        @Body board: Map<String, Any>
    ): IResult<Any>

    /**
     * The type value becomes the final path segment, so this hits a different endpoint per type
     * while sending the same kind of map body.
     */
    @PUT("/api/ms/v1/uni/collects/board/{boardId}/{type}")
    suspend fun updateBoardByType(
        @Path("boardId") boardId: String,
        @Path("type") type: String,
        @Body board: Map<String, Any>
    ): IResult<Any>


    @POST("api/ms/v1/uni/search/boards")
    suspend fun searchBoards(
        @Body request: Map<String, Any>
    ): IResult<SearchBoardsList>

    @POST("api/ms/v1/uni/collects/collects-board/{boardId}")
    suspend fun followBoard(
        @Path("boardId") boardId: String
    ): IResult<Any>

    @DELETE("api/ms/v1/uni/collects/collects-board/{boardId}")
    suspend fun unfollowBoard(
        @Path("boardId") boardId: String
    ): IResult<Any>

    @GET("api/ms/v1/uni/collects/{uid}/collects-boards")
    suspend fun getCollectBoards(
        @Path("uid") userId: String
    ): IResult<CollectBoardsList>

    /**
     * Paging is passed as the page_num and page_size query parameters, with values chosen by the
     * caller.
     */
    @GET("api/ms/v1/uni/collects/{type}")
    suspend fun getBoardsByType(
        @Path("type") type: String,
        @Query("page_num") page: Int,
        @Query("page_size") size: Int
    ): IResult<CollectBoardsList>

    @GET("api/ms/v1/uni/users/{userId}/collects-albums")
    suspend fun getUserAlbums(
        @Path("userId") userId: String
    ): IResult<AlbumList>
}
