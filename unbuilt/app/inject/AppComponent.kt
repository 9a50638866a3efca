package app.inject

import appmodule.AppModule
import boost.BoostService
import collection.CollectionService
import com.bumptech.glide.manager.NetworkModule
import com.cyrerio.uni.business.login.UserService
import comment.CommentService
import competition.CompetitionService
import contextmodule.ContextModule
import creator.CreatorCenterService
import feature.FeatureService
import app.network.flow.FeedService
import home.HomeService
import app.network.support.ApiClient
import partyapi.PartyService
import pay.PayService
import provider.InstanceProvider
import provision.ProvisionChecks
import res.ResService
import rest.ApiService
import reward.RewardService
import search.result.SearchService
import singleton.SingletonProvider
import topic.TopicService

class AppComponent(val networkModule: NetworkModule, val appModule: AppModule, val contextModule: ContextModule) : ApplicationInjector() {

    val self: AppComponent = this

    /**
     * Every service provider except id 1 calls this provider, so it must be the one handing out
     * the shared client.
     */
    var retrofit: InstanceProvider<ApiService> = SingletonProvider.of(ServiceProvider<ApiService>(this, 1))
    var userService: InstanceProvider<UserService> = SingletonProvider.of(ServiceProvider<UserService>(this, 0))
    /**
     * Each service is wrapped as a singleton, so create runs once per component for each
     * interface.
     */
    var boostService: InstanceProvider<BoostService> = SingletonProvider.of(ServiceProvider<BoostService>(this, 2))
    var collectionService: InstanceProvider<CollectionService> = SingletonProvider.of(ServiceProvider<CollectionService>(this, 3))
    var commentService: InstanceProvider<CommentService> = SingletonProvider.of(ServiceProvider<CommentService>(this, 4))
    var competitionService: InstanceProvider<CompetitionService> = SingletonProvider.of(ServiceProvider<CompetitionService>(this, 5))
    var creatorCenterService: InstanceProvider<CreatorCenterService> = SingletonProvider.of(ServiceProvider<CreatorCenterService>(this, 6))
    var homeService: InstanceProvider<HomeService> = SingletonProvider.of(ServiceProvider<HomeService>(this, 7))
    var featureService: InstanceProvider<FeatureService> = SingletonProvider.of(ServiceProvider<FeatureService>(this, 8))
    var feedService: InstanceProvider<FeedService> = SingletonProvider.of(ServiceProvider<FeedService>(this, 9))
    var topicService: InstanceProvider<TopicService> = SingletonProvider.of(ServiceProvider<TopicService>(this, 10))
    var partyService: InstanceProvider<PartyService> = SingletonProvider.of(ServiceProvider<PartyService>(this, 11))
    var payService: InstanceProvider<PayService> = SingletonProvider.of(ServiceProvider<PayService>(this, 12))
    var resService: InstanceProvider<ResService> = SingletonProvider.of(ServiceProvider<ResService>(this, 13))
    var rewardService: InstanceProvider<RewardService> = SingletonProvider.of(ServiceProvider<RewardService>(this, 14))
    var searchService: InstanceProvider<SearchService> = SingletonProvider.of(ServiceProvider<SearchService>(this, 15))

    override fun inject() {
    }

    /**
     * Sub-components receive this same instance and so share its singleton providers.
     */
    override fun createSubComponent(): ComponentHolder {
        return ComponentHolder(self)
    }

    // Builds the instance selected by id; every id except 1 is a service created from the shared client.
    class ServiceProvider<T>(val owner: AppComponent, val id: Int) : InstanceProvider<T> {

        override fun get(): T {
            when (id) {
                0 -> {
                    // Reading owner.retrofit here, not at construction, lets providers be declared
                    // in any field order.
                    val instance = owner.retrofit.get().create(UserService::class.java)
                    // Fails at provision time if create returned null rather than handing a null
                    // service to callers.
                    ProvisionChecks.checkNotNull(instance)
                    return instance as T

                }

                1 -> {
                    // Id 1 returns ApiClient.api directly instead of creating a service from the
                    // client.
                    return ApiClient.api as T

                }

                2 -> {
                    val instance = owner.retrofit.get().create(BoostService::class.java)
                    ProvisionChecks.checkNotNull(instance)
                    return instance as T

                }

                3 -> {
                    val instance = owner.retrofit.get().create(CollectionService::class.java)
                    ProvisionChecks.checkNotNull(instance)
                    return instance as T

                }

                4 -> {
                    val instance = owner.retrofit.get().create(CommentService::class.java)
                    ProvisionChecks.checkNotNull(instance)
                    return instance as T

                }

                5 -> {
                    val instance = owner.retrofit.get().create(CompetitionService::class.java)
                    ProvisionChecks.checkNotNull(instance)
                    return instance as T

                }

                6 -> {
                    val instance = owner.retrofit.get().create(CreatorCenterService::class.java)
                    ProvisionChecks.checkNotNull(instance)
                    return instance as T

                }

                7 -> {
                    val instance = owner.retrofit.get().create(HomeService::class.java)
                    ProvisionChecks.checkNotNull(instance)
                    return instance as T

                }

                8 -> {
                    val instance = owner.retrofit.get().create(FeatureService::class.java)
                    ProvisionChecks.checkNotNull(instance)
                    return instance as T

                }

                9 -> {
                    val instance = owner.retrofit.get().create(FeedService::class.java)
                    ProvisionChecks.checkNotNull(instance)
                    return instance as T

                }

                10 -> {
                    val instance = owner.retrofit.get().create(TopicService::class.java)
                    ProvisionChecks.checkNotNull(instance)
                    return instance as T

                }

                11 -> {
                    val instance = owner.retrofit.get().create(PartyService::class.java)
                    ProvisionChecks.checkNotNull(instance)
                    return instance as T

                }

                12 -> {
                    val instance = owner.retrofit.get().create(PayService::class.java)
                    ProvisionChecks.checkNotNull(instance)
                    return instance as T

                }

                13 -> {
                    val instance = owner.retrofit.get().create(ResService::class.java)
                    ProvisionChecks.checkNotNull(instance)
                    return instance as T

                }

                14 -> {
                    val instance = owner.retrofit.get().create(RewardService::class.java)
                    ProvisionChecks.checkNotNull(instance)
                    return instance as T

                }

                15 -> {
                    val instance = owner.retrofit.get().create(SearchService::class.java)
                    ProvisionChecks.checkNotNull(instance)
                    return instance as T

                }

                else -> {
                    throw AssertionError(id)
                }
            }
        }

    }
}
