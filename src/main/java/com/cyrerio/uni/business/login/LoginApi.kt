/*
 * Declares the Retrofit service behind the app's login, account, social, chat-group, work, profile
 * and collaboration requests; Retrofit builds the implementation, and each method becomes one HTTP
 * request. Most methods post a free-form map body to one gateway path and pick the server
 * operation with a fixed cmd query value, so login, loginUser, loginCall and loginAsync all reach
 * the same operation and differ only in result type or delivery. Suspend methods give back the
 * decoded IResult when awaited, while the Call-returning ones send nothing until the caller runs
 * execute or enqueue. @JvmSuppressWildcards stops Kotlin from writing Map<String, ? extends
 * Object> into the JVM signatures, so Retrofit sees plain Map<String, Object> parameter types. A
 * path with a leading slash resolves from the host root and drops any path in the base URL, while
 * a path without one is appended to it.
 */
package com.cyrerio.uni.business.login

import com.cyrerio.config.ModelTagResult
import com.cyrerio.uni.business.chat.bean.ChatGroupInfo
import com.cyrerio.uni.business.chat.bean.ChatGroupInfoResult
import com.cyrerio.uni.business.chat.bean.ChatGroupUserInfoResult
import com.cyrerio.uni.business.chat.bean.GroupMembersResult
import com.cyrerio.uni.business.feature.viewmodels.LikedWorkList
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.home.entity.BudPageList
import com.cyrerio.uni.business.home.entity.BudPageList2
import com.cyrerio.uni.business.home.entity.EventBannerBean
import com.cyrerio.uni.business.home.entity.FriendRequestPageList
import com.cyrerio.uni.business.home.entity.MineFeatureList
import com.cyrerio.uni.business.home.entity.ModelPageList
import com.cyrerio.uni.business.home.entity.ObtainResult
import com.cyrerio.uni.business.home.entity.PlayingFriend
import com.cyrerio.uni.business.home.entity.ProfilePageList
import com.cyrerio.uni.business.home.entity.SearchResult
import com.cyrerio.uni.business.home.entity.SearchUser
import com.cyrerio.uni.business.home.entity.UnreadFollow
import com.cyrerio.uni.business.login.entity.BackgroundResult
import com.cyrerio.uni.business.login.entity.LikesFollowsData
import com.cyrerio.uni.business.login.entity.Online
import com.cyrerio.uni.business.login.entity.RandomName
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.network.IResult
import com.cyrerio.uni.notification.inapp.bean.InAppMessageJobBean
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.Call

/**
 * Login模块API接口
 * 使用Retrofit代理来统一处理请求
 */
@JvmSuppressWildcards
interface LoginApi {

    /**
     * 登录请求
     */
    @POST("api/game/request?cmd=Login")
    suspend fun login(@Body body: Map<String, Any>): IResult<Any>

    /**
     * Token登录请求
     */
    @POST("api/game/request?cmd=Login")
    suspend fun loginUser(@Body body: Map<String, Any>): IResult<UserInfo>

    /**
     * Token登录请求
     */
    @POST("api/game/request?cmd=Login")
    fun loginCall(@Body body: Map<String, Any>): Call<IResult<UserInfo>>

    /**
     * Token登录请求
     */
    @POST("api/game/request?cmd=Login")
    fun loginAsync(@Body body: Map<String, Any>): Call<IResult<UserInfo>>

    /**
     * 邮箱密码登录请求
     */
    @POST("api/account/login")
    fun loginAccount(@Body body: Map<String, Any>): Call<IResult<UserInfo>>

    /**
     * 登录成功后调用
     */
    @POST("api/game/request?cmd=SetLogin")
    suspend fun setLogin(@Body body: Map<String, Any>): IResult<Any>

    /**
     * 获取用户信息
     */
    @POST("api/game/request?cmd=QueryUser")
    suspend fun queryUser(@Body body: Map<String, Any>): IResult<UserInfo>

    /**
     * 我的界面刷新
     */
    @POST("api/game/request?cmd=LoadUserFeature")
    suspend fun loadUserFeature(@Body body: Map<String, Any>): IResult<MineFeatureList>

    /**
     * 关于和反馈界面-->
     * 检测新版本
     */
    @POST("api/game/request?cmd=LoadAppVersionInfo")
    suspend fun loadAppVersionInfo(@Body body: Map<String, Any>): IResult<InAppMessageJobBean?>

    /**
     * 系统消息
     */
    @POST("api/game/request?cmd=LoadAppMessage")
    suspend fun loadAppMessages(@Body body: Map<String, Any>): IResult<List<InAppMessageJobBean>>

    /**
     * 通知-push token
     */
    @POST("/api/ms/v1/uni/push/register")
    suspend fun registerPush(@Body body: Map<String, Any>): IResult<Any>

    /**
     * 联系我们
     */
    @POST("api/game/request?cmd=ApplyVerification")
    suspend fun applyVerification(@Body body: Map<String, Any>): IResult<Any>

    /**
     * 在线状态
     */
    @POST("api/game/request?cmd=SetPrivate")
    suspend fun setPrivate(@Body body: Map<String, Any>): IResult<Any>

    /**
     * 在线状态及在线列表
     */
    @POST("api/game/request?cmd=LoadOnline")
    suspend fun loadOnline(@Body body: Map<String, Any>): IResult<Online>

    /**
     * 个人信息编辑
     */
    @POST("api/game/request?cmd=SaveProfile")
    suspend fun saveProfile(@Body body: Map<String, Any>): IResult<Any>

    /**
     * 随机名称
     */

    @POST("api/game/request?cmd=RandomName")
    suspend fun randomName(@Body body: Map<String, Any>): IResult<RandomName>

    /**
     * 我的朋友
     *
     */
    @POST("api/game/request?cmd=LoadFriends")
    suspend fun loadFriends(@Body body: Map<String, Any>): IResult<ProfilePageList>

    /**
     * Decodes to the same ProfilePageList as loadFriends, but it is reached through its own path
     * instead of a gateway cmd, and that path has no leading slash, so it is appended to the base
     * URL's path.
     */
    @POST("api/social/load_friends")
    suspend fun loadSocialFriends(@Body body: Map<String, Any>): IResult<ProfilePageList>

    /**
     * 获取ProfilePage
     */
    @POST("/api/ms/v1/uni/remote-configs/material-jump-page")
    suspend fun getMaterialJumpPage(@Body body: Map<String, Any>): IResult<LoginModel.PageRouteResult>



    /**
     * 聊天相关接口
     *
     */

    @GET("/api/ms/v1/uni/im-groups/{groupId}/member-users")
    suspend fun getGroupMembers(
        @Path("groupId") groupId: String,
        @Query("page_num") pageNum: Int,
        @Query("page_size") pageSize: Int,
    ): IResult<GroupMembersResult?>

    /**
     * 创建群组
     */
    @POST("/api/ms/v1/uni/users/{userId}/im-groups")
    suspend fun createGroup(@Path("userId") userId: String, @Body body: MutableMap<String, Any>): IResult<ChatGroupInfo>

    /**
     * A GET with no body: the group is named only by the {groupId} segment, which Retrofit
     * URL-encodes. The result type is nullable, so a successful envelope may still hold no group
     * data.
     */
    @GET("/api/ms/v1/uni/im-groups/{groupId}")
    suspend fun getGroupInfo(@Path("groupId") groupId: String): IResult<ChatGroupInfoResult?>

    /**
     * 搜索群成员
     * @param groupId 群id
     * @param pageNum 当前页 1开始
     * @param pageSize 每页条数
     * @param searchKey 搜索key
     */
    @GET("/api/ms/v1/uni/im-groups/{groupId}/member-users")
    suspend fun searchGroupMembers(
        @Path("groupId") groupId: String,
        @Query("page_num") pageNum: Int,
        @Query("page_size") pageSize: Int,
        @Query("search_key") searchKey: String,
    ): IResult<GroupMembersResult?>

    /**
     * 更新群名称
     */
    @PUT("/api/ms/v1/uni/im-groups/{groupId}/group-name")
    suspend fun updateGroupName(
        @Path("groupId") groupId: String,
        @Body body: MutableMap<String, Any>,
    ): IResult<Any>

    /**
     * 加入群聊
     */
    @POST("/api/ms/v1/uni/im-groups/{groupId}/member-users")
    suspend fun addGroupMembers(
        @Path("groupId") groupId: String,
        @Body body: MutableMap<String, Any>,
    ): IResult<Any>

    /**
     * 踢人
     */
    @HTTP(method = "DELETE", path = "/api/ms/v1/uni/im-groups/{groupId}/member-users", hasBody = true)
    suspend fun removeGroupMembers(
        @Path("groupId") groupId: String,
        @Body body: MutableMap<String, Any>,
    ): IResult<Any>

    /**
     * 退群
     */
    @POST("/api/ms/v1/uni/users/{userId}/im-groups/{groupId}/exit-group")
    suspend fun exitGroup(
        @Path("userId") userId: String,
        @Path("groupId") groupId: String,
    ): IResult<Any>

    /**
     * 更新群昵称
     */
    @PUT("/api/ms/v1/uni/users/{userId}/im-groups/{groupId}/nickname")
    suspend fun updateGroupNickname(
        @Path("userId") userId: String,
        @Path("groupId") groupId: String,
        @Body body: MutableMap<String, Any>,
    ): IResult<Any>

    /**
     * 举报动态
     */
    @POST("/api/ms/v1/uni/feeds/{id}/report")
    suspend fun reportFeed(@Path("id") feedId: String, @Body body: MutableMap<String, Any>): IResult<Any>

    /**
     * 解散群
     */
    @POST("/api/ms/v1/uni/im-groups/{groupId}/dismiss")
    suspend fun dismissGroup(@Path("groupId") groupId: String): IResult<Any>

    /**
     * 获取群成员信息
     */
    @GET("/api/ms/v1/uni/im-groups/{groupId}/member-users/{userId}")
    suspend fun getGroupMemberInfo(
        @Path("groupId") groupId: String,
        @Path("userId") userId: String,
    ): IResult<ChatGroupUserInfoResult?>

    /**
     * 新消息列表接口
     */
    @POST("api/ms/v1/uni/im/msg")
    suspend fun sendImMessage(@Body body: MutableMap<String, Any>): IResult<Any>

    /**
     * 用户粉丝数/关注数/点赞数接口
     *
     */
    @GET("/api/ms/v1/uni/users/{userId}/follow-like-nums")
    suspend fun getFollowLikeCounts(@Path("userId") userId: String): IResult<LikesFollowsData?>

    /**
     * 获取通知
     * /api/ms/v1/uni/campaigns/new-scrolls
     */
    @GET("api/ms/v1/uni/campaigns/new-scrolls")
    suspend fun getNewScrolls(): IResult<List<EventBannerBean>?>

    /**
     * 账号相关
     */
    @POST("api/account/set_password")
    suspend fun setPassword(@Body body: Map<String, Any>): IResult<Any>

    /**
     * The cmd query string alone selects the operation, and the map keys go through unchanged. The
     * payload is typed Any, so nothing in it is mapped to a model class.
     */
    @POST("api/game/request?cmd=SetUserConf")
    suspend fun setUserConf(@Body body: Map<String, Any>): IResult<Any>

    /**
     * Has the same gateway path and body type as setUserConf, and only the cmd value differs. A
     * mistyped cmd string still compiles and sends the body to another server operation.
     */
    @POST("api/game/request?cmd=SetUserRegion")
    suspend fun setUserRegion(@Body body: Map<String, Any>): IResult<Any>

    /**
     * ModelTagResult is the only return type in this interface taken from the config package
     * rather than a business package.
     */
    @POST("api/game/request?cmd=LoadCommonConf")
    suspend fun loadCommonConf(@Body body: Map<String, Any>): IResult<ModelTagResult>

    /**
     * 用户及社交关系
     */
    @POST("api/game/request?cmd=LoadUsers")
    suspend fun loadUsers(@Body body: Map<String, Any>): IResult<List<UserInfo>>

    /**
     * The target user travels only inside the body map, so its keys must match what this cmd
     * reads. The reply is untyped.
     */
    @POST("api/game/request?cmd=FollowUser")
    suspend fun followUser(@Body body: Map<String, Any>): IResult<Any>

    /**
     * Its signature is the same as followUser's, so only the cmd string tells the two requests
     * apart.
     */
    @POST("api/game/request?cmd=BlockUser")
    suspend fun blockUser(@Body body: Map<String, Any>): IResult<Any>

    /**
     * Also returns IResult<Any>, so the caller learns nothing beyond the envelope.
     */
    @POST("api/game/request?cmd=RemoveFollower")
    suspend fun removeFollower(@Body body: Map<String, Any>): IResult<Any>

    /**
     * Returns a single UnreadFollow object, not a page. The list of pending requests comes from
     * loadFollowRequests as a FriendRequestPageList.
     */
    @POST("api/game/request?cmd=QueryUnreadFollow")
    suspend fun queryUnreadFollow(@Body body: Map<String, Any>): IResult<UnreadFollow>

    @POST("api/game/request?cmd=LoadFollowRequests")
    suspend fun loadFollowRequests(@Body body: Map<String, Any>): IResult<FriendRequestPageList>

    /**
     * The request to drop is named in the body map, and the reply carries no typed data.
     */
    @POST("api/game/request?cmd=IgnoreFollowRequest")
    suspend fun ignoreFollowRequest(@Body body: Map<String, Any>): IResult<Any>

    /**
     * Decodes to ProfilePageList, the same page model that loadFollowedUser, loadFriends and
     * loadVisit use.
     */
    @POST("api/game/request?cmd=LoadFollowingUser")
    suspend fun loadFollowingUser(@Body body: Map<String, Any>): IResult<ProfilePageList>

    /**
     * Differs from loadFollowingUser only in its cmd value; the body type and the decoded page
     * model are the same.
     */
    @POST("api/game/request?cmd=LoadFollowedUser")
    suspend fun loadFollowedUser(@Body body: Map<String, Any>): IResult<ProfilePageList>

    /**
     * Another ProfilePageList read, so its result has the same shape as the friend and follow
     * lists.
     */
    @POST("api/game/request?cmd=LoadVisit")
    suspend fun loadVisit(@Body body: Map<String, Any>): IResult<ProfilePageList>

    /**
     * Returns a bare List of PlayingFriend with no page wrapper, unlike the ProfilePageList reads
     * above it.
     */
    @POST("api/game/request?cmd=LoadFriendPlaying")
    suspend fun loadFriendPlaying(@Body body: Map<String, Any>): IResult<List<PlayingFriend>>

    /**
     * Decodes to BudPageList2, which is a different page model from the BudPageList used by
     * loadModel and the world reads.
     */
    @POST("api/game/request?cmd=LoadUserPlaying")
    suspend fun loadUserPlaying(@Body body: Map<String, Any>): IResult<BudPageList2>

    /**
     * 搜索
     */
    @POST("/api/ms/v1/uni/search/friends")
    suspend fun searchFriends(@Body body: Map<String, Any>): IResult<ProfilePageList>

    /**
     * The path is absolute, as in searchFriends, but the result is a SearchUser object rather than
     * a ProfilePageList.
     */
    @POST("/api/ms/v1/uni/search/user")
    suspend fun searchUser(@Body body: Map<String, Any>): IResult<SearchUser>

    /**
     * Goes through the gateway with the cmd SearchTargetV2 instead of the search paths above, and
     * decodes to SearchResult.
     */
    @POST("api/game/request?cmd=SearchTargetV2")
    suspend fun searchTarget(@Body body: Map<String, Any>): IResult<SearchResult>

    /**
     * 举报
     */
    @POST("api/report")
    suspend fun report(@Body body: Map<String, Any>): IResult<Any>

    /**
     * 作品相关
     */
    @POST("api/game/request?cmd=DeleteBud")
    suspend fun deleteBud(@Body body: Map<String, Any>): IResult<Any>

    /**
     * Like deleteBud, it sends only a body map and returns an untyped payload, so the caller gets
     * no copied item back from this call.
     */
    @POST("api/game/request?cmd=CopyBud")
    suspend fun copyBud(@Body body: Map<String, Any>): IResult<Any>

    /**
     * setBud and modifyBud below have identical signatures. Which change is made depends only on
     * the cmd value and the keys in the map.
     */
    @POST("api/game/request?cmd=SetBud")
    suspend fun setBud(@Body body: Map<String, Any>): IResult<Any>

    /**
     * Returns IResult<Any>, so any changed state has to be read again through one of the load
     * methods.
     */
    @POST("api/game/request?cmd=ModifyBud")
    suspend fun modifyBud(@Body body: Map<String, Any>): IResult<Any>

    /**
     * This is the only work mutation here that returns a typed BudEntity, so the reply carries a
     * bud model instead of an untyped payload.
     */
    @POST("api/game/request?cmd=UpdatePurchased")
    suspend fun updatePurchased(@Body body: Map<String, Any>): IResult<BudEntity>

    /**
     * Publishing goes through the gateway and returns nothing typed. Whether it succeeded can be
     * judged only from the IResult envelope.
     */
    @POST("api/game/request?cmd=PublishWork")
    suspend fun publishWork(@Body body: Map<String, Any>): IResult<Any>

    /**
     * The leading slash makes this path resolve from the host root, even though it sits next to
     * the relative share_work path.
     */
    @POST("/api/work/pin_work")
    suspend fun pinWork(@Body body: Map<String, Any>): IResult<Any>

    /**
     * This path has no leading slash. With a base URL whose path is /app/, it resolves to
     * /app/api/work/share_work, while pinWork resolves to /api/work/pin_work; the two prefixes
     * match only when the base URL has no path.
     */
    @POST("api/work/share_work")
    suspend fun shareWork(@Body body: Map<String, Any>): IResult<Any>

    /**
     * This is an absolute path that decodes into LikedWorkList, a type taken from the feature
     * viewmodels package.
     */
    @POST("/api/work_like/load_user_liking")
    suspend fun loadUserLiking(@Body body: Map<String, Any>): IResult<LikedWorkList>

    /**
     * loadModel, loadMyModel, loadMyWorld and loadUserWorld all decode to BudPageList. They differ
     * only in their cmd values.
     */
    @POST("api/game/request?cmd=LoadModel")
    suspend fun loadModel(@Body body: Map<String, Any>): IResult<BudPageList>

    @POST("api/game/request?cmd=LoadMyModel")
    suspend fun loadMyModel(@Body body: Map<String, Any>): IResult<BudPageList>

    /**
     * Among the model and world reads, only this one decodes to ModelPageList. Changing its type
     * to match the others would change how its reply is mapped.
     */
    @POST("api/game/request?cmd=LoadUserModel")
    suspend fun loadUserModel(@Body body: Map<String, Any>): IResult<ModelPageList>

    /**
     * Uses the same BudPageList result as loadModel, so world and model pages share one page
     * model.
     */
    @POST("api/game/request?cmd=LoadMyWorld")
    suspend fun loadMyWorld(@Body body: Map<String, Any>): IResult<BudPageList>

    @POST("api/game/request?cmd=LoadUserWorld")
    suspend fun loadUserWorld(@Body body: Map<String, Any>): IResult<BudPageList>

    /**
     * 个人主页装扮
     */
    @POST("/api/profile/update_suit_v2")
    suspend fun updateSuit(@Body body: Map<String, Any>): IResult<Any>

    /**
     * Posts a body even though it only reads data, and returns a BackgroundResult. Its path is
     * absolute, like updateSuit's.
     */
    @POST("/api/profile/get_background")
    suspend fun getBackground(@Body body: Map<String, Any>): IResult<BackgroundResult>

    /**
     * Although it belongs to the same profile group as updateSuit and getBackground, this path has
     * no leading slash, so it resolves under the base URL's path. It returns an ObtainResult.
     */
    @POST("api/profile/add_model")
    suspend fun addModel(@Body body: Map<String, Any>): IResult<ObtainResult>

    /**
     * 协作相关
     */
    @POST("api/collaboration/invite")
    suspend fun inviteCollaboration(@Body body: Map<String, Any>): IResult<Any>

    /**
     * All collaboration calls use relative paths under api/collaboration and return IResult<Any>.
     * Each request's target is identified only by the body map.
     */
    @POST("api/collaboration/accept")
    suspend fun acceptCollaboration(@Body body: Map<String, Any>): IResult<Any>

    /**
     * The same shape as acceptCollaboration: only the path segment separates accepting from
     * rejecting.
     */
    @POST("api/collaboration/reject")
    suspend fun rejectCollaboration(@Body body: Map<String, Any>): IResult<Any>

    /**
     * Returns no typed data, so the collaborator list has to be loaded again to see the result.
     */
    @POST("api/collaboration/remove")
    suspend fun removeCollaboration(@Body body: Map<String, Any>): IResult<Any>

    /**
     * The last relative collaboration path. Like the others, it sends whatever keys the map holds
     * without checking them.
     */
    @POST("api/collaboration/cancel_invitation")
    suspend fun cancelCollaborationInvitation(@Body body: Map<String, Any>): IResult<Any>
}
