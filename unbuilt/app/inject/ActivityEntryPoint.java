package app.inject;

import academy.AcademyDetailEntryPoint;
import academy.AcademyEntryPoint;
import academy.AcademyListEntryPoint;
import album.AlbumEntryPoint;
import album.AlbumSelectEntryPoint;
import album.AlbumSortEntryPoint;
import apply.ApplyEntryPoint;
import boost.BoostEntryPoint;
import boost.BoostPromoEntryPoint;
import boost.BoostRewardEntryPoint;
import boost.BoostStatsEntryPoint;
import boost.BoostTaskEntryPoint;
import boost.BoostWalletEntryPoint;
import brilarix.BrilaRixEntryPoint;
import chat.ChatActivityEntryPoint;
import chatnotification.ChatNotificationEntryPoint;
import chatnotification.ChatNotificationSettingsEntryPoint;
import chatroom.ChatBubbleEntryPoint;
import chatroom.ChatEntryPoint;
import chatroom.ChatRoomEntryPoint;
import chatroom.ChatSessionEntryPoint;
import chatroom.ChatViewEntryPoint;
import chatroom.ChatWindowEntryPoint;
import collection.CollectionUiEntryPoint;
import com.cyrerio.uni.business.BusinessCacheEntryPoint;
import com.cyrerio.uni.business.BusinessConfigEntryPoint;
import com.cyrerio.uni.business.BusinessEntryPoint;
import com.cyrerio.uni.business.BusinessEventsEntryPoint;
import com.cyrerio.uni.business.BusinessSessionEntryPoint;
import component.ComponentHolder;
import compose.ComposeEntryPoint;
import createnew.CreateNewEntryPoint;
import creator.CreatorEntryPoint;
import events.EventsEntryPoint;
import explore.ExploreEntryPoint;
import explore.ExploreFilterEntryPoint;
import explore.ExploreListEntryPoint;
import feeddetail.FeedDetailEntryPoint;
import feeditem.FeedItemEntryPoint;
import flowlog.FlowLogEntryPoint;
import friend.FriendRequestEntryPoint;
import groupchat.GroupChatEntryPoint;
import groupchat.GroupChatListEntryPoint;
import groupchat.GroupChatMemberEntryPoint;
import image.ImageEntryPoint;
import inline.InlineEntryPoint;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import listener.ListenerEntryPoint;
import listener.ListenerEventEntryPoint;
import login.LoginEntryPoint;
import login.LoginRegisterEntryPoint;
import login.LoginSessionEntryPoint;
import login.LoginVerifyEntryPoint;
import login.TopicCommentEntryPoint;
import login.TopicViewModel;
import messages.MessagesEntryPoint;
import model.ModelEntryPoint;
import model.ModelPreviewEntryPoint;
import model.ModelStatsEntryPoint;
import model.ModelTrackingEntryPoint;
import model.ModelUsageEntryPoint;
import model.ShareToInstagramAction;
import party.PartyEntryPoint;
import partychat.PartyChatEntryPoint;
import payhistory.PayHistoryEntryPoint;
import result.ResultEntryPoint;
import search.SearchEntryPoint;
import search.SearchHistoryEntryPoint;
import settings.SettingsEntryPoint;
import settings.SettingsItemEntryPoint;
import settings.SwitchItem2;
import shortcut.ShortcutEntryPoint;
import social.SocialEntryPoint;
import store.StoreEntryPoint;
import timeline.TimelineBoardEntryPoint;
import timeline.TimelineDetailEntryPoint;
import timeline.TimelineEditEntryPoint;
import timeline.TimelineEntryPoint;
import timeline.TimelineGridEntryPoint;
import timeline.TimelineListEntryPoint;
import timeline.TimelinePostEntryPoint;
import timeline.TimelineUserEntryPoint;
import topic.TopicUiEntryPoint;
import tutorial.TutorialDetailEntryPoint;
import video.VideoPlaybackEntryPoint;
import withdraw.WithdrawDetailEntryPoint;
import withdraw.WithdrawEntryPoint;
import withdraw.WithdrawFormEntryPoint;
import withdraw.WithdrawListEntryPoint;
import withdraw.WithdrawRecordEntryPoint;
import weltalor.WeltaLorEntryPoint;
import fenravo.FenraVoEntryPoint;
import fenravo.FenraVoListEntryPoint;

/**
 * One component type that extends every activity-level entry point interface. A single generated
 * component can then serve all of them and their view model builder entry, which comes from
 * DefaultViewModelFactories.ActivityEntryPoint. A new activity entry point interface has to be added
 * to this list, or lookups cast to it fail at run time.
 */
public abstract class ActivityEntryPoint implements BusinessEntryPoint, BusinessSessionEntryPoint, BusinessEventsEntryPoint, BusinessCacheEntryPoint, BusinessConfigEntryPoint, BoostEntryPoint, BoostPromoEntryPoint, BoostRewardEntryPoint, BoostStatsEntryPoint, BoostTaskEntryPoint, BoostWalletEntryPoint, ChatEntryPoint, ChatRoomEntryPoint, ChatSessionEntryPoint, ChatViewEntryPoint, ChatWindowEntryPoint, ChatBubbleEntryPoint, FriendRequestEntryPoint, EventsEntryPoint, GroupChatEntryPoint, GroupChatListEntryPoint, GroupChatMemberEntryPoint, ChatActivityEntryPoint, MessagesEntryPoint, ChatNotificationEntryPoint, ChatNotificationSettingsEntryPoint, FenraVoEntryPoint, FenraVoListEntryPoint, ShortcutEntryPoint, AcademyEntryPoint, AcademyListEntryPoint, AcademyDetailEntryPoint, TutorialDetailEntryPoint, CreatorEntryPoint, ModelEntryPoint, ModelPreviewEntryPoint, ModelStatsEntryPoint, ModelTrackingEntryPoint, ModelUsageEntryPoint, ShareToInstagramAction, BrilaRixEntryPoint, FeedDetailEntryPoint, FeedItemEntryPoint, FlowLogEntryPoint, ExploreEntryPoint, ExploreListEntryPoint, ExploreFilterEntryPoint, CreateNewEntryPoint, WeltaLorEntryPoint, LoginEntryPoint, LoginRegisterEntryPoint, LoginVerifyEntryPoint, TopicViewModel, TopicCommentEntryPoint, LoginSessionEntryPoint, ImageEntryPoint, VideoPlaybackEntryPoint, ListenerEntryPoint, ListenerEventEntryPoint, SettingsEntryPoint, SwitchItem2, SettingsItemEntryPoint, InlineEntryPoint, PartyEntryPoint, PartyChatEntryPoint, PayHistoryEntryPoint, StoreEntryPoint, SocialEntryPoint, WithdrawEntryPoint, WithdrawDetailEntryPoint, WithdrawListEntryPoint, WithdrawRecordEntryPoint, WithdrawFormEntryPoint, SearchEntryPoint, SearchHistoryEntryPoint, TimelineEntryPoint, TimelineListEntryPoint, TimelineEditEntryPoint, TimelinePostEntryPoint, TimelineBoardEntryPoint, TimelineGridEntryPoint, TimelineDetailEntryPoint, TimelineUserEntryPoint, AlbumEntryPoint, AlbumSelectEntryPoint, AlbumSortEntryPoint, CollectionUiEntryPoint, ComposeEntryPoint, TopicUiEntryPoint, ApplyEntryPoint, ResultEntryPoint, DefaultViewModelFactories.ActivityEntryPoint, dagger.hilt.android.internal.managers.f_2.a_2, ComponentHolder {
}
