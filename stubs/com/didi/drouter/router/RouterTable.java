// Stand-in for the route table that DRouter's annotation processor would generate (the DRouter SDK
// is not served and no annotation processor runs here). It lists every @Router(scheme, host, path)
// annotation of the project's classes, built or not yet built (a class not in the build is skipped when
// a route is opened). Made by scanning src/main/java and unbuilt/ for @Router; keep it in step with them.
package com.didi.drouter.router;

final class RouterTable {
    private RouterTable() {
    }

    /**
     * Interceptors run before every route, as DRouter's global interceptors do. The app's own
     * BackendInterceptor and BusinessInterceptor (routing.interceptor, DRouter interceptors that tell
     * RouterGlobals' primary and secondary navigators of each route, then always let it go on) run
     * first; the party SDK's PartyChatInterceptor (kept for reflection, @Keep) holds "/party/room"
     * until the room is entered. (BasicSafetyInterceptor is no global one: it stops every route whose
     * scheme and host are not in RouterGlobals' trusted sets, which nothing fills.)
     */
    static final String[] INTERCEPTORS = {"routing.interceptor.BackendInterceptor",
        "routing.interceptor.BusinessInterceptor", "com.oblavex.partybasic.net.PartyChatInterceptor"};

    /** scheme regex, host regex, path, class name */
    static final String[][] ROUTES = {
        {".*", ".*", "/album/detail", "com.cyrerio.uni.business.timeline.album.AlbumDetailActivity"},
        {".*", ".*", "/board/detail", "com.cyrerio.uni.business.timeline.collection.CollectDetailActivity"},
        {".*", ".*", "/bud/select", "com.cyrerio.uni.business.feed.brilarix.BrilaRixActivity"},
        {".*", ".*", "/chat/friend_request_list", "com.cyrerio.uni.business.chat.friend.request.FriendRequestListActivity"},
        {".*", ".*", "/chat/rong/router", "com.cyrerio.uni.business.chat.RongRouterActivity"},
        {".*", ".*", "/competition/signup", "com.cyrerio.uni.business.competition.CompetitionSignUpActivity"},
        {".*", ".*", "/create/new", "com.cyrerio.uni.business.home.create.CreateNewActivity"},
        {".*", ".*", "/creator/academy", "com.cyrerio.uni.business.creator.CreatorAcademyActivity"},
        {".*", ".*", "/creator/academy", "com.cyrerio.uni.business.creator.academy.CreatorAcademyActivity"},
        {".*", ".*", "/creator/academy/detail", "com.cyrerio.uni.business.creator.academy.detail.GallaLiaActivity"},
        {".*", ".*", "/creator/academy/history", "com.cyrerio.uni.business.creator.academy.AcademyHistoryActivity"},
        {".*", ".*", "/creator/academy/post", "com.cyrerio.uni.business.creator.academy.AcademyPostActivity"},
        {".*", ".*", "/creator/center", "com.cyrerio.uni.business.creator.CreatorCenterActivity"},
        {".*", ".*", "/main", "com.cyrerio.uni.business.MainActivity"},
        {".*", ".*", "/feed/detail", "com.cyrerio.uni.business.feed.detail.FeedDetailActivity"},
        {".*", ".*", "/feed/post", "com.cyrerio.uni.business.feed.post.FeedPostActivity"},
        {".*", ".*", "/feature/detail", "com.cyrerio.uni.business.feature.FeatureDetailActivity"},
        {".*", ".*", "/feedback", "com.cyrerio.uni.business.feedback.FeedBackActivity"},
        {".*", ".*", "/friends/searching", "com.cyrerio.uni.business.search.SearchFriendActivity"},
        {".*", ".*", "/group/chat/change_group_name", "com.cyrerio.uni.business.chat.group.manage.GroupChatChangeGroupNameActivity"},
        {".*", ".*", "/group/chat/change_nickname", "com.cyrerio.uni.business.chat.group.manage.GroupChatChangeNicknameActivity"},
        {".*", ".*", "/group/chat/manage", "com.cyrerio.uni.business.chat.group.manage.GroupChatManageActivity"},
        {".*", ".*", "/growth/boost", "com.cyrerio.uni.business.boost.GrowthBoostActivity"},
        {".*", ".*", "/growth/promotable_work", "com.cyrerio.uni.business.boost.PromotableWorkActivity"},
        {".*", ".*", "/growth/promote_data", "com.cyrerio.uni.business.boost.PromoteDataActivity"},
        {".*", ".*", "/growth/promote_history", "com.cyrerio.uni.business.boost.PromoteHistoryActivity"},
        {".*", ".*", "/growth/promote_voucher", "com.cyrerio.uni.business.boost.PromoteVoucherActivity"},
        {".*", ".*", "/growth/promote_work", "com.cyrerio.uni.business.boost.PromoteWorkActivity"},
        {".*", ".*", "/notification/list", "com.cyrerio.uni.business.chat.system.SystemNotificationActivity"},
        {".*", ".*", "/party/create", "party.mic.CreatePartyDialogFragment"},
        {".*", ".*", "/party/info", "party.mic.PartyInfoDialog"},
        {".*", ".*", "/party/main", "com.cyrerio.uni.business.party.hall.PartyHallMainActivity"},
        {".*", ".*", "/party/mic/manage", "party.mic.MicManageDialog"},
        {".*", ".*", "/party/online_users", "party.mic.PartyOnlineUsersDialog"},
        {".*", ".*", "/party/room", "com.cyrerio.uni.business.party.partyactivity.PartyChatActivity"},
        {".*", ".*", "/party/user/profile", "party.mic.PartyUserInfoDialog"},
        {".*", ".*", "/pay/history", "com.cyrerio.uni.business.pay.history.PayFlowHistoryActivity"},
        {".*", ".*", "/pay/store", "com.cyrerio.uni.business.pay.store.UniStoreActivity"},
        {".*", ".*", "/reward/center", "com.cyrerio.uni.business.reward.RewardCenterActivity"},
        {".*", ".*", "/reward/history", "com.cyrerio.uni.business.reward.RewardHistoryActivity"},
        {".*", ".*", "/reward/withdraw", "com.cyrerio.uni.business.reward.RewardWithdrawActivity"},
        {".*", ".*", "/unity/test", "com.cyrerio.unity.UnityTestActivity"},
        {".*", ".*", "/unity/update", "com.cyrerio.unity.update.UpdateActivity"},
        {".*", ".*", "/user/detail", "com.cyrerio.uni.business.timeline.UserTimelineActivity"},
        {".*", ".*", "/verification/creator", "com.cyrerio.uni.business.verification.VerificationActivity"},
        {".*", ".*", "/video", "com.cyrerio.uni.business.media.video.VideoBrowseActivity"},
        {".*", ".*", "/web", "com.cyrerio.uni.business.BasicWebActivity"},
        {".*", ".*", "/world/detail", "com.cyrerio.uni.business.home.GameDetailActivity"},
    };
}
