/*
 * Retrofit service for the creator center: summary data, academy detail and search, paged academy
 * lists, likes, categories, learning history, applications and a user's academies. Each call is a
 * suspend function that returns its body wrapped in IResult, so callers must run it from a
 * coroutine.
 */
package app.creator

import com.cyrerio.uni.business.creator.adapter.AcademyCategoryList
import com.cyrerio.uni.business.creator.adapter.AcademyDetailResult
import com.cyrerio.uni.business.creator.adapter.CreatorAcademyList
import com.cyrerio.uni.business.creator.adapter.CreatorCenterSummaryData
import com.cyrerio.uni.business.creator.adapter.SearchAcademyItemsResult
import com.cyrerio.uni.network.IResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Stops Kotlin from emitting wildcard generics, such as the value type of Map<String, Any?>, in
 * the Java signatures that Retrofit reads by reflection.
 */
@JvmSuppressWildcards
interface CreatorCenterApi {

    /**
     * There is no leading slash, so Retrofit resolves this path against the base URL's path;
     * leading-slash paths resolve from the host root instead.
     */
    @GET("api/ms/v1/uni/creator-analysis/simple-data")
    suspend fun getSimpleData(): IResult<CreatorCenterSummaryData>

    @GET("/api/ms/v1/uni/creator-academy/{academyId}")
    suspend fun getAcademyDetail(@Path("academyId") academyId: String): IResult<AcademyDetailResult>

    /**
     * The body map is serialized by the converter the Retrofit instance is built with.
     */
    @POST("/api/ms/v1/uni/search/creator-academies")
    suspend fun searchAcademies(@Body body: Map<String, Any?>): IResult<SearchAcademyItemsResult>

    @GET("api/ms/v1/uni/creator-academy")
    suspend fun getAcademyList(
        @Query("page_num") page: Int,
        @Query("page_size") pageSize: Int,
        @Query("category") category:String
    ):IResult<CreatorAcademyList>

    /**
     * The result is typed IResult<Any>, so the response payload is not parsed into a model.
     */
    @POST("/api/ms/v1/uni/creator-academy/{academyId}/like-or-dislike")
    suspend fun likeOrDislikeAcademy(@Path("academyId") id:String,@Body body: Map<String, Any?>):IResult<Any>

    @GET("/api/ms/v1/uni/creator-academy/category")
    suspend fun getAcademyCategories():IResult<AcademyCategoryList>


    @GET("/api/ms/v1/uni/users/{userId}/creator-academy/learn-history")
    suspend fun getLearnHistory(@Path("userId") userId:String):IResult<CreatorAcademyList>


    @POST("/api/ms/v1/uni/users/{userId}/creator-academy-apply")
    suspend fun applyCreatorAcademy(@Path("userId") userId:String, @Body body:Map<String,Any?>):IResult<Any>


    @GET("/api/ms/v1/uni/users/{userId}/creator-academy")

    suspend fun getUserAcademies(@Path("userId")userId:String):IResult<CreatorAcademyList>
}
