/*
 * Implements Hilt's activity component as an abstract class: a concrete subclass supplies the
 * view-model component, the view-model factory and the abstract single-letter members, while this
 * class supplies every injector method and the child builders. For a fragment, Hilt asks
 * fragmentComponentBuilder() for a FragmentBuilder, hands it the fragment and calls build(),
 * getting a FragmentC that keeps a reference to this activity component. FragmentC's view-model
 * factory comes back through that reference, so activity and fragment factories both come from
 * createViewModelFactory(). Views get a ViewC from ViewBuilder, or from ViewWithFragmentBuilder
 * inside a fragment; ViewC holds no state and no link back to this component.
 */
package app.inject;

import android.view.View;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.LazyClassKeyMap;

import java.util.HashMap;
import java.util.Map;

/**
 * Activity component type, the one ActivityBuilder builds and every Hilt activity's
 * generatedComponent() returns. The activities' context listeners cast it to their injector (each
 * injector interface that a context listener casts to is listed here); none of the activities has
 * members to inject, so each inject call only marks the activity as done.
 * Hilt's managers reach the fragment and view components and the view-model factory through it.
 */
public abstract class RetainedComponent implements ActivityComponent,
    album.AlbumEntryPoint, album.AlbumSelectEntryPoint, album.AlbumSortEntryPoint,
    app.boost.GrowthBoostComponent,
    app.boost.PromotableWorkComponent,
    app.boost.PromoteDataComponent,
    app.boost.PromoteHistoryComponent,
    app.boost.PromoteVoucherComponent,
    app.boost.PromoteWorkComponent,
    app.collection.ui.CollectDetailEntryPoint,
    com.cyrerio.uni.business.timeline.collection.select.CollectSelectEntryPoint,
    app.fenravo.CompetitionSignUpEntryPoint,
    app.fenravo.FenraVoEntryPoint,
    app.im.chat.ChatListInjectable,
    app.im.chat.ConversationInjectable,
    app.im.chat.FriendsInjectable,
    app.im.chat.LabelInjectable,
    app.im.chat.PlayingFriendsInjectable,
    app.im.chat.RongRouterInjectable,
    app.listener.ContentEditEntryPoint,
    app.listener.ModifyBudInfoEntryPoint,
    app.media.image.ImageBrowseComponent,
    app.payflow.history.PayFlowHistoryEntryPoint,
    app.store.UniStoreEntryPoint,
    app.timeline.ui.BadgeListEntryPoint,
    app.timeline.ui.BadgeRuleEntryPoint,
    app.timeline.ui.FriendListEntryPoint,
    app.timeline.ui.LabelListEntryPoint,
    app.timeline.ui.MyDraftsEntryPoint,
    app.timeline.ui.ReportEntryPoint,
    app.timeline.ui.UserTimelineEntryPoint,
    app.timeline.ui.VisitedListEntryPoint,
    apply.VerificationInjector,
    com.cyrerio.uni.business.BasicWebInjector,
    com.cyrerio.uni.business.BlankInjector,
    com.cyrerio.uni.business.LoginCancelCheckInjector,
    com.cyrerio.uni.business.MainInjector,
    com.cyrerio.uni.business.SplashInjector,
    friend.request.ui.FriendRequestListEntryPoint,
    reward.withdraw.RewardAddAccountEntryPoint,
    reward.withdraw.RewardCenterEntryPoint,
    reward.withdraw.RewardHistoryEntryPoint,
    reward.withdraw.RewardManageAccountEntryPoint,
    reward.withdraw.RewardWithdrawEntryPoint,
    app.feature.tracking.BudMoreListInjector,
    app.feature.tracking.FeatureDetailInjector,
    app.feature.tracking.FeatureListInjector,
    app.feature.tracking.InventoryInjector,
    app.feature.tracking.ModelTagInjector,
    app.feature.tracking.ModelsBagInjector,
    app.login.BindThirdPlatformEntryPoint,
    app.login.InputPhoneEntryPoint,
    app.login.LinkAccountEntryPointW,
    app.login.PasswordEntryPoint,
    app.login.ProfileEntryPointZ,
    app.login.VerifyCodeEntryPoint,
    app.party2.PartyHallInjector,
    app.unity.UnityTestInjector,
    brilarix.BrilaRixInjector,
    chatnotification.SNSettingInjector,
    chatnotification.SystemNotificationInjector,
    video.playback.VideoBrowseComponent,
    search.SearchLoader,
    search.SearchFriendInjector,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    ViewComponentManager.ViewComponentBuilderEntryPoint,
    DefaultViewModelFactories.ActivityEntryPoint, GeneratedComponent {

  public abstract void A();

  public abstract void A0();

  public abstract void B();

  public abstract void B0();

  public abstract void C();

  public abstract void C0();

  public abstract void D();

  public abstract void D0();

  public abstract void E();

  public abstract void E0();

  public abstract void F();

  public abstract void F0();

  public abstract void G();

  public abstract void G0();

  public abstract void H();

  public abstract void H0();

  public abstract void I();

  public abstract void I0();

  public abstract void J();

  public abstract void J0();

  public abstract void K();

  public abstract void K0();

  public abstract void L();

  public abstract void L0();

  public abstract void M();

  public abstract void M0();

  public abstract void N();

  public abstract void O();

  public abstract void O0();

  public abstract void P();

  public abstract void Q();

  public abstract void R();

  public abstract void S();

  public abstract void T();

  public abstract void U();

  public abstract void V();

  public abstract void W();

  public abstract void X();

  public abstract void Y();

  public abstract void Z();

  public abstract void a0();

  public abstract void b();

  public abstract void b0();

  public abstract void c();

  public abstract void c0();

  public abstract void d();

  public abstract void d0();

  public abstract void e();

  public abstract void e0();

  public abstract void f();

  public abstract void f0();

  public abstract void g();

  public abstract void g0();

  public abstract void h();

  public abstract void h0();

  public abstract void i();

  public abstract void i0();

  public abstract void j();

  public abstract void j0();

  public abstract void k();

  public abstract void k0();

  public abstract void l();

  public abstract void l0();

  public abstract void m();

  public abstract void m0();

  public abstract void n();

  public abstract void n0();

  public abstract void o();

  public abstract void o0();

  public abstract void p();

  public abstract void p0();

  public abstract void q();

  public abstract void q0();

  public abstract void r();

  public abstract void r0();

  public abstract void s();

  public abstract void s0();

  public abstract void t();

  public abstract void t0();

  public abstract void u();

  public abstract void u0();

  public abstract void v();

  public abstract void v0();

  public abstract void w();

  public abstract void w0();

  public abstract void x();

  public abstract void x0();

  public abstract void y();

  public abstract void y0();

  public abstract void z();

  public abstract void z0();

  public abstract ViewModelCImpl viewModelComponent();

  // The one source of view-model factories in this class: getHiltInternalFactoryFactory here and
  // in FragmentC both call it on each request. Whether calls return one shared factory or a new
  // one each time is up to the concrete subclass.
  public abstract DefaultViewModelFactories.InternalFactoryFactory createViewModelFactory();

  // Declared final, like every other injector method here, so a subclass cannot give it a body;
  // the call returns at once and sets nothing on the activity.
  @Override
  public final void inject() {
  }

  @Override
  public final void injectFriendRequestListActivity() {
  }

  @Override
  public final void injectImageBrowseActivity() {
  }

  @Override
  public final void injectUniConversationActivity() {
  }

  @Override
  public final void injectUnityTestActivity() {
  }

  @Override
  public final void injectBrilaRixActivity() {
  }

  @Override
  public final void injectSNSettingActivity() {
  }

  @Override
  public final void injectSystemNotificationActivity() {
  }

  @Override
  public final void injectBasicWebActivity() {
  }

  @Override
  public final void injectBlankActivity() {
  }

  @Override
  public final void injectChatList() {
  }

  @Override
  public final void injectCollectDetailActivity() {
  }

  @Override
  public final void injectAlbumDetailActivity() {
  }

  @Override
  public final void injectAlbumSelectActivity() {
  }

  @Override
  public final void injectCollectSelectActivity() {
  }

  @Override
  public final void injectAlbumSortActivity() {
  }

  @Override
  public final void injectCompetitionSignUpActivity() {
  }

  @Override
  public final void injectContentEditActivity() {
  }

  @Override
  public final void injectFenraVoActivity() {
  }

  @Override
  public final void injectFriends() {
  }

  @Override
  public final void injectLabels() {
  }

  @Override
  public final void injectLoginCancelCheckActivity() {
  }

  @Override
  public final void injectMainActivity() {
  }

  @Override
  public final void injectModifyBudInfoActivity() {
  }

  @Override
  public final void injectPayFlowHistoryActivity() {
  }

  @Override
  public final void injectUniStoreActivity() {
  }

  @Override
  public final void injectPlayingFriends() {
  }

  @Override
  public final void injectRongRouter() {
  }

  @Override
  public final void injectSplashActivity() {
  }

  @Override
  public final void injectRewardAddAccountActivity() {
  }

  @Override
  public final void injectRewardHistoryActivity() {
  }

  @Override
  public final void injectRewardManageAccountActivity() {
  }

  @Override
  public final void injectRewardCenterActivity() {
  }

  @Override
  public final void injectRewardWithdrawActivity() {
  }

  // Reached through DefaultViewModelFactories.ActivityEntryPoint when Hilt builds an activity's
  // default view-model factory.
  @Override
  public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // Delegates on every call with no caching here, so what the activity gets depends entirely on
    // the subclass's createViewModelFactory().
    return createViewModelFactory();
  }

  @Override
  public final void injectBudMoreList() {
  }

  @Override
  public final void injectFeatureDetail() {
  }

  @Override
  public final void injectFeatureList() {
  }

  @Override
  public final void injectHall() {
  }

  @Override
  public final void injectInventory() {
  }

  @Override
  public final void injectModelTag() {
  }

  @Override
  public final void injectModelsBag() {
  }

  @Override
  public final void injectVideo() {
  }

  @Override
  public final void injectSearchActivity() {
  }

  // Reached through FragmentComponentManager's entry point, once for each fragment component Hilt
  // needs.
  @Override
  public final FragmentComponentBuilder fragmentComponentBuilder() {
    // Each call returns a fresh builder bound to this component, so builders are never shared
    // between fragments.
    return new FragmentBuilder(this);
  }

  // Reached through ViewComponentManager's entry point for views hosted directly by the activity.
  @Override
  public final ViewComponentBuilder viewComponentBuilder() {
    // Each call returns a fresh builder; it keeps this component only as a field, and the ViewC it
    // builds does not receive it.
    return new ViewBuilder(this);
  }

  /** The view-model classes the factory may create, keyed lazily by their class names. */
  protected static Map<Class<?>, Boolean> viewModelKeys(Object[] classNames) {
    // Keys are class-name strings; putting the same name twice overwrites the entry, so an input
    // of "a.B", "a.B", "c.D" gives two entries, and an empty array gives an empty map.
    Map<String, Boolean> keys = new HashMap<>();
    for (Object name : classNames) {
      // The cast assumes every element is a String; any other element throws ClassCastException
      // and no map is returned.
      keys.put((String) name, Boolean.TRUE);
    }
    // Dagger's LazyClassKeyMap lets the result be looked up by Class while the backing map stays
    // keyed by name, so the listed classes need not be loaded to build it.
    return LazyClassKeyMap.of(keys);
  }

  /** Builds the component of one fragment of this activity. */
  public static final class FragmentBuilder implements FragmentComponentBuilder {
    /**
     * Set once by the constructor and passed to every FragmentC this builder builds.
     */
    public final RetainedComponent activityComponent;
    /**
     * Holds whatever fragment() last stored, null until then; build() does not read it.
     */
    public Fragment fragment;

    /**
     * The activity component handed in here becomes the parent of each fragment component this
     * builder makes.
     */
    public FragmentBuilder(RetainedComponent activityComponent) {
      this.activityComponent = activityComponent;
    }

    /**
     * Returns this builder so Hilt can chain fragment(f).build() in one expression.
     */
    @Override
    public FragmentBuilder fragment(Fragment fragment) {
      // A second call replaces the stored fragment.
      this.fragment = fragment;
      return this;
    }

    /**
     * Builds a new FragmentC on each call, even from the same builder, and each one links only to
     * the activity component.
     */
    @Override
    public FragmentC build() {
      return new FragmentC(activityComponent);
    }
  }

  /**
   * Fragment component: the fragments' onAttach casts it to their entry point (each one listed
   * here); none of them has members to inject. Its view-model factory is the activity's.
   */
  public static final class FragmentC implements FragmentComponent,
      app.boost.BoostFragmentComponent,
      app.boost.BoostVoucherListComponent,
      app.boost.VoucherSelectDialogComponent,
      app.bud.menu.FragmentCreateEntryPoint,
      app.bud.menu.FragmentDataEntryPoint,
      app.bud.menu.FragmentResumeEntryPoint,
      app.bud.menu.FragmentSetupEntryPoint,
      app.collection.ui.ListFragmentEntryPoint,
      app.collection.ui.ProfileEntryPoint,
      app.collection.ui.ProfileFragmentEntryPoint,
      app.collection.ui.TimelineFragmentEntryPoint,
      app.collection.ui.WeekFragmentEntryPoint,
      app.comment4.FragmentInjector,
      app.feed.liked.FragmentEntryPoint,
      app.im.chat.ConversationListInjectable,
      app.im.chat.FragmentInjectable,
      app.im.chat.InjectableActivity,
      app.im.chat.MainFragmentInjectable,
      app.login.GuestEntryPoint,
      app.login.LinkAccountEntryPoint,
      app.login.ProfileEntryPoint,
      app.share2.FragmentInjectorNow,
      app.share2.FragmentInjectorOnAttach,
      app.timeline.ui.TimelineFragmentEntryPoint,
      apply.ActivityInjector,
      apply.DialogInjector,
      apply.ListInjector,
      apply.PanelInjector,
      apply.ViewModelInjector,
      party.mic.CallbackInjector,
      party.mic.FragmentInjector,
      party.mic.PresenterInjector,
      party.mic.SettingsInjector,
      party.mic.ViewInjector,
      reward.withdraw.RewardListEntryPoint,
      usedby.ActivityInjector,
      app.comment2.ViewInjector,
      app.dialogs.ActivityInjector,
      app.feature.tracking.DetailFragmentInjector,
      app.feature.tracking.InfoFragmentInjector,
      app.feature.tracking.ListFragmentInjector,
      app.feature.tracking.PageFragmentInjector,
      app.feature.tracking.SettingsFragmentInjector,
      app.feature.tracking.SubFragmentInjector,
      app.feed.main.ActivityInjector,
      app.feed.main.FragmentInjector,
      app.feed.main.InjectableFragmentB,
      app.party2.PartyPageComponent,
      app.party2.PartyPageInjector,
      app.share2.FragmentInjectorTopic,
      app.share2.ShareSheetFragmentInjector,
      brilarix.FragmentInjector,
      search.FragmentInjector,
      search.InjectCallback,
      search.LoadCallback,
      search.ReadyCallback,
      search.ViewReadyCallback,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    // FragmentC's only state; its view-model factory requests go through this field to the
    // activity component.
    public final RetainedComponent activityComponent;

    // Built only by FragmentBuilder.build(), which passes the builder's activity component.
    public FragmentC(RetainedComponent activityComponent) {
      this.activityComponent = activityComponent;
    }

    // Every injector method in FragmentC has an empty body, so the cast and call in onAttach
    // succeed and leave the fragment as it was.
    @Override
    public void injectBaseInjectedFragment() {
    }

    @Override
    public void inject() {
    }

    @Override
    public void injectBaseListFragment() {
    }

    @Override
    public void injectPartyOnlineUsersDialog() {
    }

    @Override
    public void injectConversationList() {
    }

    @Override
    public void injectFragmentView() {
    }

    @Override
    public void injectListFragment() {
    }

    @Override
    public void injectShareDialogFragment() {
    }

    @Override
    public void injectWorldShareFragment() {
    }

    @Override
    public void injectPartyUserInfoDialog() {
    }

    @Override
    public void injectProfile() {
    }

    @Override
    public void injectProfileFragment() {
    }

    @Override
    public void injectPartyInfoDialog() {
    }

    @Override
    public void injectTimelineFragment() {
    }

    @Override
    public void injectViews() {
    }

    @Override
    public void injectWeekFragment() {
    }

    @Override
    public void injectBudMenuFragment() {
    }

    @Override
    public void injectViewHiltFragment() {
    }

    @Override
    public void injectBoostFragment() {
    }

    @Override
    public void injectBaseBudDialogFragment() {
    }

    @Override
    public void injectBudCoworkerInviteDialog() {
    }

    @Override
    public void injectChatListFragment() {
    }

    // Empty like the injector methods around it; a call returns at once.
    @Override
    public void onRewardListReady() {
    }

    @Override
    public void injectVoucherSelectDialogFragment() {
    }

    @Override
    public void injectDeleteWorkDialog() {
    }

    @Override
    public void injectBaseHiltFragment() {
    }

    @Override
    public void injectPartyTracking() {
    }

    @Override
    public void injectDetailFragment() {
    }

    @Override
    public void injectFragment() {
    }

    @Override
    public void injectBaseFragment() {
    }

    @Override
    public void injectInfoFragment() {
    }

    @Override
    public void injectPage() {
    }

    @Override
    public void injectPageFragment() {
    }

    @Override
    public void injectSettingsFragment() {
    }

    @Override
    public void injectShareSheetFragment() {
    }

    @Override
    public void injectSubFragment() {
    }

    @Override
    public void injectTopic() {
    }

    @Override
    public void injectCreatorCommentFragment() {
    }

    @Override
    public void injectHiltBindingFragmentB() {
    }

    @Override
    public void injectSearchUserListFragment() {
    }

    @Override
    public void injectSearchFriendFragment() {
    }

    @Override
    public void injectSearchFragment() {
    }

    // Reached through DefaultViewModelFactories.FragmentEntryPoint when Hilt builds a fragment's
    // default view-model factory.
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Calls the activity component rather than keeping a factory of its own, so a fragment's
      // factory comes from the same subclass method as its activity's.
      return activityComponent.createViewModelFactory();
    }

    // Reached through ViewComponentManager for views created inside a fragment.
    @Override
    public dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder
        viewWithFragmentComponentBuilder() {
      // The builder takes no component reference, since the ViewC it builds needs none; each call
      // returns a new builder.
      return new ViewWithFragmentBuilder();
    }
  }

  /** Builds the component of one view of this activity. */
  public static final class ViewBuilder implements ViewComponentBuilder {
    /**
     * Kept from the constructor but not passed on by build().
     */
    public final RetainedComponent activityComponent;
    /**
     * Stores whatever view() last received, null until then.
     */
    public View view;

    public ViewBuilder(RetainedComponent activityComponent) {
      this.activityComponent = activityComponent;
    }

    /**
     * Returns this builder so Hilt can chain view(v).build().
     */
    @Override
    public ViewBuilder view(View view) {
      this.view = view;
      return this;
    }

    /**
     * Each call returns a new, stateless ViewC, whichever view was set.
     */
    @Override
    public ViewC build() {
      return new ViewC();
    }
  }

  /** Builds the component of one view inside a fragment. */
  public static final class ViewWithFragmentBuilder
      implements dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder {
    /**
     * Stores whatever view() last received, null until then; build() does not read it.
     */
    public View view;

    /**
     * Returns this builder so Hilt can chain view(v).build(); a second call replaces the stored
     * view.
     */
    @Override
    public ViewWithFragmentBuilder view(View view) {
      this.view = view;
      return this;
    }

    /**
     * Returns a new ViewC on each call, the same stateless type ViewBuilder produces, so views in
     * fragments and in activities get identical components.
     */
    @Override
    public ViewC build() {
      return new ViewC();
    }
  }

  /** View component: no view has members to inject. */
  public static final class ViewC implements ViewComponent,
      dagger.hilt.android.components.ViewWithFragmentComponent, GeneratedComponent {
  }
}
