/*
 * Declares Retrofit POST endpoints for search, each taking a map request body and returning an
 * IResult.
 */
package search.result

import com.cyrerio.uni.business.home.entity.BudPageList
import com.cyrerio.uni.business.search.general.SearchGeneralResult
import com.cyrerio.uni.network.IResult
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Keeps Map<String, Any> free of wildcards in the Java signatures, since Retrofit rejects wildcard
 * parameter types.
 */
@JvmSuppressWildcards
interface SearchService {
    @POST("/api/ms/v1/uni/search/all")
    suspend fun searchAll(@Body body: Map<String, Any>): IResult<SearchGeneralResult>

    @POST("api/ms/v1/uni/search-bud")
    suspend fun searchBud(@Body body: Map<String, Any>): IResult<BudPageList>

    @POST("api/ms/v1/uni/search")
    suspend fun search(@Body body: Map<String, Any>): IResult<BudPageList>
}
