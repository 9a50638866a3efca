/*
 * Declares the Retrofit endpoints the notification screens use: a paged notification list, the
 * unread count, and reading and writing app settings. Each is a suspend function returning an
 * IResult wrapper, so it must be called from a coroutine.
 */
package chatnotification

import com.cyrerio.uni.business.chat.notification.MessageNewCountRes
import com.cyrerio.uni.business.chat.system.NotificationList
import com.cyrerio.uni.business.chat.system.SettingList
import com.cyrerio.uni.network.IResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface NotificationApi {

    /**
     * start_id and size select one page of the list.
     */
    @GET("api/ms/v1/uni/user-notification/notifies")
    suspend fun getNotifications(
        @Query("start_id") startId: Long,
        @Query("size") size: Int
    ): IResult<NotificationList>

    @POST("api/ms/v1/uni/user-app-setting/setting")
    suspend fun updateSetting(@Body map: Map<String, @JvmSuppressWildcards Any>): IResult<Any>

    @GET("api/ms/v1/uni/user-notification/unread-point")
    suspend fun getUnreadCount(): IResult<MessageNewCountRes>

    /**
     * names goes out as a single query value.
     */
    @GET("api/ms/v1/uni/user-app-setting/settings")
    suspend fun getSettings(@Query("names") names: String): IResult<SettingList>
}
