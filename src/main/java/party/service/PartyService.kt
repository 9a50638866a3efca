package party.service

import com.cyrerio.uni.network.IResult
import com.oblavex.partybasic.entity.EnterPartyResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The party SDK's Retrofit endpoints for what goes on inside a room (DefaultPartyApiImpl). Paths
 * start with "/", like app.flow2.PartyApi's, so they resolve from the root of the host.
 */
interface PartyService {

    /**
     * action: 1 take the seat, 3 lock it, 4 unlock it, 5 mute the member named by "uid", 6 unmute;
     * index -1 when the member is named by uid instead of by seat.
     */
    /** Enters the room: its info, its recent events and the member's token. */
    @POST("/api/ms/v1/uni/parties/{party-id}/enter")
    suspend fun enterRoom(
        @Path("party-id") partyId: String,
        @Body params: Map<String, @JvmSuppressWildcards Any>
    ): IResult<EnterPartyResult>

    @POST("/api/ms/v1/uni/parties/{party-id}/mics/{index}")
    suspend fun operateMic(
        @Path("party-id") partyId: String,
        @Path("index") index: Int,
        @Body args: Map<String, @JvmSuppressWildcards Any>
    ): IResult<Any?>

    @GET("/api/ms/v1/uni/parties/members/{uid}/state")
    suspend fun fetchUserState(@Path("uid") uid: String): IResult<Any?>

    @POST("/api/ms/v1/uni/parties/{party-id}/quit")
    suspend fun quitParty(
        @Path("party-id") partyId: String,
        @Query("to_uid") toUid: String,
        @Query("source") source: String
    ): IResult<Any?>

    @GET("/api/ms/v1/uni/parties/members/{uid}")
    suspend fun fetchUserInfo(@Path("uid") uid: String): IResult<Any?>

    @POST("/api/ms/v1/uni/parties/{party-id}/messages")
    suspend fun sendPartyMessage(
        @Path("party-id") partyId: String,
        @Body body: Map<String, @JvmSuppressWildcards Any>
    ): IResult<Any?>
}
