/*
 * Builds the name-to-provider map that the inherited getHiltViewModelMap wraps so
 * HiltViewModelFactory can look view models up by class. The constructor creates one
 * ViewModelSupplier per class, each holding the shared AppComponent and a fixed index, and
 * viewModelClasses() pairs each supplier with that class's fully qualified name. Nothing is
 * constructed until a supplier's get() runs: it switches on its index, pulls the services it needs
 * from the component and returns a new instance. For each entry, the constructor's index, the map
 * key and the switch case must name the same class.
 */
package app.inject;

import androidx.lifecycle.ViewModel;
import dagger.internal.MapBuilder;
import java.util.Map;
import com.cyrerio.uni.business.boost.viewmodel.BoostViewModel;
import com.cyrerio.uni.business.chat.friend.select.FriendSelectViewModel;
import com.cyrerio.uni.business.chat.notification.NotificationViewModel;
import com.cyrerio.uni.business.chat.viewmodels.ChatViewModel;
import com.cyrerio.uni.business.comment.CommentViewModel;
import com.cyrerio.uni.business.competition.viewmodels.CompetitionViewModel;
import com.cyrerio.uni.business.creator.viewmodel.CreatorCenterViewModel;
import com.cyrerio.uni.business.feature.viewmodels.FeatureDetailModel;
import com.cyrerio.uni.business.feature.viewmodels.FeatureUsedModel;
import com.cyrerio.uni.business.feature.viewmodels.UniFeatureModel;
import com.cyrerio.uni.business.feed.viewmodel.FeedViewModel;
import com.cyrerio.uni.business.home.viewmodels.GameDetailModel;
import com.cyrerio.uni.business.home.viewmodels.UniHomeModel;
import com.cyrerio.uni.business.login.LoginApi;
import com.cyrerio.uni.business.login.viewmodels.LoginViewModel;
import com.cyrerio.uni.business.more.viewmodels.SettingViewModel;
import com.cyrerio.uni.business.party.PartyViewModel;
import com.cyrerio.uni.business.party.partyactivity.viewmodels.PartyChatModel;
import com.cyrerio.uni.business.pay.api.PayViewModel;
import com.cyrerio.uni.business.reward.viewmodel.RewardViewModel;
import com.cyrerio.uni.business.search.repository.SearchRepository;
import com.cyrerio.uni.business.search.viewmodel.SearchViewModel;
import com.cyrerio.uni.business.timeline.album.viewmodels.AlbumDetailViewModel;
import com.cyrerio.uni.business.timeline.album.viewmodels.AlbumSortViewModel;
import com.cyrerio.uni.business.timeline.album.viewmodels.SelectAlbumViewModel;
import com.cyrerio.uni.business.timeline.collection.viewmodels.CollectShareViewModel;
import com.cyrerio.uni.business.timeline.collection.viewmodels.CollectionDetailViewModel;
import com.cyrerio.uni.business.timeline.collection.viewmodels.CollectionsViewModel;
import com.cyrerio.uni.business.timeline.collection.viewmodels.MyCollectionViewModel;
import com.cyrerio.uni.business.timeline.collection.viewmodels.SelectCollectionViewModel;
import com.cyrerio.uni.business.timeline.viewmodels.ModifyViewModel;
import com.cyrerio.uni.business.timeline.viewmodels.MyGameViewModel;
import com.cyrerio.uni.business.timeline.viewmodels.ReportViewModel;
import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel;
import com.cyrerio.uni.res.ResViewModel;
import app.explore.HomeApiService;
import app.feature.tracking.ModelApiService;
import javax.inject.Provider;

/**
 * Fills in viewModelClasses(); the final getHiltViewModelMap inherited from ViewModelEntryPoint
 * wraps its result in a LazyClassKeyMap, and the assisted map stays empty.
 */
public final class ViewModelMapProvider extends ViewModelEntryPoint {
  /**
   * Each supplier field is public and non-final but assigned only in the constructor;
   * viewModelClasses() reads the fields on every call, so replacing one changes which provider
   * later maps hand out for that class.
   */
  public ViewModelSupplier<AlbumDetailViewModel> albumDetailViewModel;

  public ViewModelSupplier<AlbumSortViewModel> albumSortViewModel;

  public ViewModelSupplier<BoostViewModel> boostViewModel;

  public ViewModelSupplier<ChatViewModel> chatViewModel;

  public ViewModelSupplier<CollectShareViewModel> collectShareViewModel;

  public ViewModelSupplier<CollectionDetailViewModel> collectionDetailViewModel;

  public ViewModelSupplier<CollectionsViewModel> collectionsViewModel;

  public ViewModelSupplier<CommentViewModel> commentViewModel;

  public ViewModelSupplier<CompetitionViewModel> competitionViewModel;

  public ViewModelSupplier<CreatorCenterViewModel> creatorCenterViewModel;

  public ViewModelSupplier<FeatureDetailModel> featureDetailModel;

  public ViewModelSupplier<FeatureUsedModel> featureUsedModel;

  public ViewModelSupplier<FeedViewModel> feedViewModel;

  public ViewModelSupplier<FriendSelectViewModel> friendSelectViewModel;

  public ViewModelSupplier<GameDetailModel> gameDetailModel;

  public ViewModelSupplier<LoginViewModel> loginViewModel;

  public ViewModelSupplier<ModifyViewModel> modifyViewModel;

  public ViewModelSupplier<MyCollectionViewModel> myCollectionViewModel;

  public ViewModelSupplier<MyGameViewModel> myGameViewModel;

  public ViewModelSupplier<NotificationViewModel> notificationViewModel;

  public ViewModelSupplier<PartyChatModel> partyChatModel;

  public ViewModelSupplier<PartyViewModel> partyViewModel;

  public ViewModelSupplier<PayViewModel> payViewModel;

  public ViewModelSupplier<ReportViewModel> reportViewModel;

  public ViewModelSupplier<ResViewModel> resViewModel;

  public ViewModelSupplier<RewardViewModel> rewardViewModel;

  public ViewModelSupplier<SearchRepository> searchRepository;

  public ViewModelSupplier<SearchViewModel> searchViewModel;

  public ViewModelSupplier<SelectAlbumViewModel> selectAlbumViewModel;

  public ViewModelSupplier<SelectCollectionViewModel> selectCollectionViewModel;

  public ViewModelSupplier<SettingViewModel> settingViewModel;

  public ViewModelSupplier<UniFeatureModel> uniFeatureModel;

  public ViewModelSupplier<UniHomeModel> uniHomeModel;

  public ViewModelSupplier<UserViewModel> userViewModel;

  /**
   * Numbers the suppliers 0 to 33 in the same alphabetical order as the fields; each number
   * selects one case in ViewModelSupplier.get(), so reordering these lines without renumbering the
   * cases makes a field build another class.
   */
  public ViewModelMapProvider(AppComponent appComponent, SingletonComponentImpl singletonComponentImpl) {

    // All 34 suppliers share this one AppComponent, so every view model draws its services from
    // the same component's providers.
    this.albumDetailViewModel = new ViewModelSupplier<>(appComponent, 0);
    this.albumSortViewModel = new ViewModelSupplier<>(appComponent, 1);
    this.boostViewModel = new ViewModelSupplier<>(appComponent, 2);
    this.chatViewModel = new ViewModelSupplier<>(appComponent, 3);
    this.collectShareViewModel = new ViewModelSupplier<>(appComponent, 4);
    this.collectionDetailViewModel = new ViewModelSupplier<>(appComponent, 5);
    this.collectionsViewModel = new ViewModelSupplier<>(appComponent, 6);
    this.commentViewModel = new ViewModelSupplier<>(appComponent, 7);
    this.competitionViewModel = new ViewModelSupplier<>(appComponent, 8);
    this.creatorCenterViewModel = new ViewModelSupplier<>(appComponent, 9);
    this.featureDetailModel = new ViewModelSupplier<>(appComponent, 10);
    this.featureUsedModel = new ViewModelSupplier<>(appComponent, 11);
    this.feedViewModel = new ViewModelSupplier<>(appComponent, 12);
    this.friendSelectViewModel = new ViewModelSupplier<>(appComponent, 13);
    this.gameDetailModel = new ViewModelSupplier<>(appComponent, 14);
    this.loginViewModel = new ViewModelSupplier<>(appComponent, 15);
    this.modifyViewModel = new ViewModelSupplier<>(appComponent, 16);
    this.myCollectionViewModel = new ViewModelSupplier<>(appComponent, 17);
    this.myGameViewModel = new ViewModelSupplier<>(appComponent, 18);
    this.notificationViewModel = new ViewModelSupplier<>(appComponent, 19);
    this.partyChatModel = new ViewModelSupplier<>(appComponent, 20);
    this.partyViewModel = new ViewModelSupplier<>(appComponent, 21);
    this.payViewModel = new ViewModelSupplier<>(appComponent, 22);
    this.reportViewModel = new ViewModelSupplier<>(appComponent, 23);
    this.resViewModel = new ViewModelSupplier<>(appComponent, 24);
    this.rewardViewModel = new ViewModelSupplier<>(appComponent, 25);
    // Index 26 builds SearchRepository, which is keyed and served through the same map as the view
    // models.
    this.searchRepository = new ViewModelSupplier<>(appComponent, 26);
    this.searchViewModel = new ViewModelSupplier<>(appComponent, 27);
    this.selectAlbumViewModel = new ViewModelSupplier<>(appComponent, 28);
    this.selectCollectionViewModel = new ViewModelSupplier<>(appComponent, 29);
    this.settingViewModel = new ViewModelSupplier<>(appComponent, 30);
    this.uniFeatureModel = new ViewModelSupplier<>(appComponent, 31);
    this.uniHomeModel = new ViewModelSupplier<>(appComponent, 32);
    // 33 is the highest index in use; a supplier with any value outside 0 to 33 reaches the
    // default case and throws AssertionError.
    this.userViewModel = new ViewModelSupplier<>(appComponent, 33);
  }

  /**
   * Builds a new map on each call that holds the suppliers themselves, so calling it constructs no
   * view model. Keys are fully qualified class names that LazyClassKeyMap matches against the
   * requested Class by name, so a misspelt key leaves that class unreachable.
   */
  @Override
  public final Map<String, Provider<ViewModel>> viewModelClasses() {
    // CHECKSTYLE:OFF
    // Presized to 34 so all entries fit.
    MapBuilder builder = MapBuilder.newMapBuilder(34);
    // MapBuilder keeps one value per key, so a name put twice would leave only the later supplier;
    // each name here appears once, giving 34 entries for the presized builder.
    builder.put("com.cyrerio.uni.business.timeline.album.viewmodels.AlbumDetailViewModel", this.albumDetailViewModel);
    builder.put("com.cyrerio.uni.business.timeline.album.viewmodels.AlbumSortViewModel", this.albumSortViewModel);
    builder.put("com.cyrerio.uni.business.boost.viewmodel.BoostViewModel", this.boostViewModel);
    builder.put("com.cyrerio.uni.business.chat.viewmodels.ChatViewModel", this.chatViewModel);
    builder.put("com.cyrerio.uni.business.timeline.collection.viewmodels.CollectShareViewModel", this.collectShareViewModel);
    builder.put("com.cyrerio.uni.business.timeline.collection.viewmodels.CollectionDetailViewModel", this.collectionDetailViewModel);
    builder.put("com.cyrerio.uni.business.timeline.collection.viewmodels.CollectionsViewModel", this.collectionsViewModel);
    builder.put("com.cyrerio.uni.business.comment.CommentViewModel", this.commentViewModel);
    builder.put("com.cyrerio.uni.business.competition.viewmodels.CompetitionViewModel", this.competitionViewModel);
    builder.put("com.cyrerio.uni.business.creator.viewmodel.CreatorCenterViewModel", this.creatorCenterViewModel);
    builder.put("com.cyrerio.uni.business.feature.viewmodels.FeatureDetailModel", this.featureDetailModel);
    builder.put("com.cyrerio.uni.business.feature.viewmodels.FeatureUsedModel", this.featureUsedModel);
    builder.put("com.cyrerio.uni.business.feed.viewmodel.FeedViewModel", this.feedViewModel);
    builder.put("com.cyrerio.uni.business.chat.friend.select.FriendSelectViewModel", this.friendSelectViewModel);
    builder.put("com.cyrerio.uni.business.home.viewmodels.GameDetailModel", this.gameDetailModel);
    builder.put("com.cyrerio.uni.business.login.viewmodels.LoginViewModel", this.loginViewModel);
    builder.put("com.cyrerio.uni.business.timeline.viewmodels.ModifyViewModel", this.modifyViewModel);
    builder.put("com.cyrerio.uni.business.timeline.collection.viewmodels.MyCollectionViewModel", this.myCollectionViewModel);
    builder.put("com.cyrerio.uni.business.timeline.viewmodels.MyGameViewModel", this.myGameViewModel);
    builder.put("com.cyrerio.uni.business.chat.notification.NotificationViewModel", this.notificationViewModel);
    builder.put("com.cyrerio.uni.business.party.partyactivity.viewmodels.PartyChatModel", this.partyChatModel);
    builder.put("com.cyrerio.uni.business.party.PartyViewModel", this.partyViewModel);
    builder.put("com.cyrerio.uni.business.pay.api.PayViewModel", this.payViewModel);
    builder.put("com.cyrerio.uni.business.timeline.viewmodels.ReportViewModel", this.reportViewModel);
    builder.put("com.cyrerio.uni.res.ResViewModel", this.resViewModel);
    builder.put("com.cyrerio.uni.business.reward.viewmodel.RewardViewModel", this.rewardViewModel);
    builder.put("com.cyrerio.uni.business.search.repository.SearchRepository", this.searchRepository);
    builder.put("com.cyrerio.uni.business.search.viewmodel.SearchViewModel", this.searchViewModel);
    builder.put("com.cyrerio.uni.business.timeline.album.viewmodels.SelectAlbumViewModel", this.selectAlbumViewModel);
    builder.put("com.cyrerio.uni.business.timeline.collection.viewmodels.SelectCollectionViewModel", this.selectCollectionViewModel);
    builder.put("com.cyrerio.uni.business.more.viewmodels.SettingViewModel", this.settingViewModel);
    builder.put("com.cyrerio.uni.business.feature.viewmodels.UniFeatureModel", this.uniFeatureModel);
    builder.put("com.cyrerio.uni.business.home.viewmodels.UniHomeModel", this.uniHomeModel);
    builder.put("com.cyrerio.uni.business.timeline.viewmodels.UserViewModel", this.userViewModel);
    return builder.build();
    // CHECKSTYLE:ON
  }

  /**
   * One generic class stands in for all 34 providers: an instance records only the component and
   * an index, which is cheap enough for the constructor to create every supplier up front while
   * leaving all service lookups to get().
   */
  public static final class ViewModelSupplier<T> implements Provider<T> {
    /**
     * Read on each get(), so services are fetched when a view model is built, not when the
     * supplier is created.
     */
    public final AppComponent component;

    /**
     * Fixed selector in the range 0 to 33, matched against the switch cases in get().
     */
    public final int index;

    public ViewModelSupplier(AppComponent appComponent, int index) {
      this.component = appComponent;
      this.index = index;
    }

    /**
     * Returns a new object on every call; no instance is cached here. The (T) casts are unchecked
     * under erasure, so an index that does not match T is not caught inside get() but as a
     * ClassCastException where the caller uses the result as T.
     */
    @Override
    public final T get() {
          // Each c.xxxService.get() asks that component's provider for the dependency at the
          // moment the case runs, and each case fetches only the services its constructor takes.
          AppComponent c = this.component;
          switch (this.index) {
            case 0: // com.cyrerio.uni.business.timeline.album.viewmodels.AlbumDetailViewModel 
              // Worked case: the albumDetailViewModel supplier, index 0, lands here and passes the
              // LoginApi from c.userService (the type shows in case 10) to a new
              // AlbumDetailViewModel.
              return (T) new AlbumDetailViewModel(c.userService.get());
            case 1: // com.cyrerio.uni.business.timeline.album.viewmodels.AlbumSortViewModel 
              return (T) new AlbumSortViewModel(c.userService.get());
            case 2: // com.cyrerio.uni.business.boost.viewmodel.BoostViewModel 
              return (T) new BoostViewModel(c.boostService.get());
            case 3: // com.cyrerio.uni.business.chat.viewmodels.ChatViewModel 
              return (T) new ChatViewModel(c.userService.get());
            case 4: // com.cyrerio.uni.business.timeline.collection.viewmodels.CollectShareViewModel 
              return (T) new CollectShareViewModel(c.userService.get());
            case 5: // com.cyrerio.uni.business.timeline.collection.viewmodels.CollectionDetailViewModel 
              return (T) new CollectionDetailViewModel(c.userService.get());
            case 6: // com.cyrerio.uni.business.timeline.collection.viewmodels.CollectionsViewModel 
              return (T) new CollectionsViewModel(c.collectionService.get());
            case 7: // com.cyrerio.uni.business.comment.CommentViewModel 
              return (T) new CommentViewModel(c.commentService.get());
            case 8: // com.cyrerio.uni.business.competition.viewmodels.CompetitionViewModel 
              return (T) new CompetitionViewModel(c.competitionService.get());
            case 9: // com.cyrerio.uni.business.creator.viewmodel.CreatorCenterViewModel 
              // Argument order follows the constructor: creator-center service first, user service
              // second.
              return (T) new CreatorCenterViewModel(c.creatorCenterService.get(), c.userService.get());
            // Braces scope the locals to this case so cases 14 and 31 can reuse the names.
            // Services are fetched home, user, feature but passed feature, home, user; the fetch
            // order only decides which provider runs first.
            case 10: { // com.cyrerio.uni.business.feature.viewmodels.FeatureDetailModel 
              HomeApiService homeService = c.homeService.get();
              LoginApi userService = c.userService.get();
              ModelApiService featureService = c.featureService.get();
              return (T) new FeatureDetailModel(featureService, homeService, userService);
            }
            case 11: // com.cyrerio.uni.business.feature.viewmodels.FeatureUsedModel 
              return (T) new FeatureUsedModel(c.featureService.get());
            case 12: // com.cyrerio.uni.business.feed.viewmodel.FeedViewModel 
              // FeedViewModel gets the feed service first, then the user service.
              return (T) new FeedViewModel(c.feedService.get(), c.userService.get());
            case 13: // com.cyrerio.uni.business.chat.friend.select.FriendSelectViewModel 
              return (T) new FriendSelectViewModel(c.userService.get());
            // Same three services and argument order as case 10, so GameDetailModel gets the same
            // dependencies as FeatureDetailModel.
            case 14: { // com.cyrerio.uni.business.home.viewmodels.GameDetailModel 
              HomeApiService homeService = c.homeService.get();
              LoginApi userService = c.userService.get();
              ModelApiService featureService = c.featureService.get();
              return (T) new GameDetailModel(featureService, homeService, userService);
            }
            case 15: // com.cyrerio.uni.business.login.viewmodels.LoginViewModel 
              return (T) new LoginViewModel(c.userService.get());
            case 16: // com.cyrerio.uni.business.timeline.viewmodels.ModifyViewModel 
              return (T) new ModifyViewModel(c.userService.get());
            case 17: // com.cyrerio.uni.business.timeline.collection.viewmodels.MyCollectionViewModel 
              // Takes three services in constructor order: user, feature, topic.
              return (T) new MyCollectionViewModel(c.userService.get(), c.featureService.get(), c.topicService.get());
            case 18: // com.cyrerio.uni.business.timeline.viewmodels.MyGameViewModel 
              return (T) new MyGameViewModel(c.userService.get());
            case 19: // com.cyrerio.uni.business.chat.notification.NotificationViewModel 
              // NotificationViewModel takes no arguments, so this case never reads the component.
              return (T) new NotificationViewModel();
            case 20: // com.cyrerio.uni.business.party.partyactivity.viewmodels.PartyChatModel 
              // PartyChatModel and PartyViewModel both take the party service; each call asks its
              // provider again.
              return (T) new PartyChatModel(c.partyService.get());
            case 21: // com.cyrerio.uni.business.party.PartyViewModel 
              return (T) new PartyViewModel(c.partyService.get());
            case 22: // com.cyrerio.uni.business.pay.api.PayViewModel 
              return (T) new PayViewModel(c.payService.get());
            case 23: // com.cyrerio.uni.business.timeline.viewmodels.ReportViewModel 
              return (T) new ReportViewModel(c.userService.get());
            case 24: // com.cyrerio.uni.res.ResViewModel 
              return (T) new ResViewModel(c.resService.get());
            case 25: // com.cyrerio.uni.business.reward.viewmodel.RewardViewModel 
              return (T) new RewardViewModel(c.rewardService.get());
            case 26: // com.cyrerio.uni.business.search.repository.SearchRepository 
              // SearchRepository is built from the user service and returned through the same
              // Provider path as the view models.
              return (T) new SearchRepository(c.userService.get());
            case 27: // com.cyrerio.uni.business.search.viewmodel.SearchViewModel 
              return (T) new SearchViewModel(c.searchService.get());
            case 28: // com.cyrerio.uni.business.timeline.album.viewmodels.SelectAlbumViewModel 
              // Cases 28, 29, 30 and 33 all pass the user service first and the feature service
              // second.
              return (T) new SelectAlbumViewModel(c.userService.get(), c.featureService.get());
            case 29: // com.cyrerio.uni.business.timeline.collection.viewmodels.SelectCollectionViewModel 
              return (T) new SelectCollectionViewModel(c.userService.get(), c.featureService.get());
            case 30: // com.cyrerio.uni.business.more.viewmodels.SettingViewModel 
              return (T) new SettingViewModel(c.userService.get(), c.featureService.get());
            // Fetches feature, user, home, an order different from cases 10 and 14, yet passes
            // them in the same feature, home, user order.
            case 31: { // com.cyrerio.uni.business.feature.viewmodels.UniFeatureModel 
              ModelApiService featureService = c.featureService.get();
              LoginApi userService = c.userService.get();
              HomeApiService homeService = c.homeService.get();
              return (T) new UniFeatureModel(featureService, homeService, userService);
            }
            case 32: // com.cyrerio.uni.business.home.viewmodels.UniHomeModel 
              // UniHomeModel needs only the home service.
              return (T) new UniHomeModel(c.homeService.get());
            case 33: // com.cyrerio.uni.business.timeline.viewmodels.UserViewModel 
              return (T) new UserViewModel(c.userService.get(), c.featureService.get());
            // Reached only for an index outside 0 to 33; AssertionError(int) puts the index in the
            // message, so index 34 gives the message 34.
            default: throw new AssertionError(this.index);
          }
        }
  }
}
