/*
 * Declares the party-room HTTP endpoints as Retrofit suspend functions. Callers enter a party,
 * update or follow one by its id, page through the room list by tab, look up online users, and
 * fetch one user's party. Every call returns its payload wrapped in IResult.
 */
package app.flow2

import com.oblavex.partybasic.entity.EnterPartyResult
import com.cyrerio.uni.business.party.bean.MyPartyResult
import com.cyrerio.uni.business.party.bean.PartyOnlineUserListResult
import com.cyrerio.uni.business.party.bean.PartyRoomListResult
import com.cyrerio.uni.network.IResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

@JvmSuppressWildcards
interface PartyApi {

    @POST("/api/ms/v1/uni/parties")
    suspend fun enterParty(
        @Body body: Map<String, Any>
    ): IResult<EnterPartyResult>

    @PUT("/api/ms/v1/uni/parties/{party-id}")
    suspend fun updateParty(
        @Path("party-id") partyId: String,
        @Body body: Map<String, Any>
    ): IResult<Any>

    @GET("/api/ms/v1/uni/parties")
    suspend fun fetchPartyList(
        @Query("tab") tab: String,
        @Query("page_num") pageNum: Int,
        @Query("page_size") pageSize: Int
    ): IResult<PartyRoomListResult>

    @GET("/api/ms/v1/uni/parties/users")
    suspend fun fetchOnlineUsers(
        @Query("uids") uid: List<String>,
        @Query("source") source: String,
    ): IResult<PartyOnlineUserListResult>

    @POST("/api/ms/v1/uni/parties/follow-or-reverse/{party-id}")
    suspend fun followOrReverse(
        @Path("party-id") partyId: String,
        @Body body: Map<String, Any>
    ): IResult<Any?>

    @GET("/api/ms/v1/uni/parties/users/{uid}")
    suspend fun fetchMyParty(
        @Path("uid") uid: String
    ): IResult<MyPartyResult>
}
