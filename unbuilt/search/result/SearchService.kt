package search.result

import com.cyrerio.uni.business.home.entity.BudPageList
import com.cyrerio.uni.business.search.general.SearchGeneralResult
import com.cyrerio.uni.network.IResult

/**
 * Each endpoint takes its body as a plain map, so key names and value types are not checked at
 * compile time.
 */
interface SearchService {
    @ps.o_2("/api/ms/v1/uni/search/all")
    suspend fun searchAll(@ps.a_2 body: Map<String, Any>): IResult<SearchGeneralResult>

    @ps.o_2("api/ms/v1/uni/search-bud")
    suspend fun searchBud(@ps.a_2 body: Map<String, Any>): IResult<BudPageList>
}
