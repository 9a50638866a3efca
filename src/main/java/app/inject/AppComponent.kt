/*
 * Wires one shared HTTP client to sixteen lazily built, memoized providers: one for the client
 * itself and fifteen for service interfaces created from it. Each field wraps a ServiceProvider in
 * DoubleCheck, so the first get() builds the object and every later get() returns that same
 * object. A ServiceProvider picks what to build from its integer id, and every service branch
 * first asks the component's retrofit provider, so the client is built once and shared by all
 * services. Nothing is built while the component is constructed; work starts at the first get() on
 * any field.
 */
package app.inject

import dagger.hilt.android.internal.modules.ApplicationContextModule as AppModule
import app.boost2.PromotionCouponApi as BoostService
import app.collection.ui.CollectBoardApi as CollectionService
import com.bumptech.glide.manager.NetworkModule
import com.cyrerio.uni.business.login.LoginApi as UserService
import app.comment.CommentApi as CommentService
import competition2.SignupApi as CompetitionService
import contextmodule.ContextModule
import app.creator.CreatorCenterApi as CreatorCenterService
import app.feature.tracking.ModelApiService as FeatureService
import app.network.flow.FeedService
import app.explore.HomeApiService as HomeService
import app.network.support.ApiClient
import app.flow2.PartyApi as PartyService
import app.flow3.PayApi as PayService
import javax.inject.Provider as InstanceProvider
import dagger.internal.Preconditions as ProvisionChecks
import res.ResService
import retrofit2.Retrofit as ApiService
import app.reward.internal.RewardApi as RewardService
import search.result.SearchService
import dagger.internal.DoubleCheck as SingletonProvider
import app.topic.ui.TopicApiService as TopicService

/**
 * Takes three modules at construction and exposes them as properties; the retrofit field is
 * declared first, so it is assigned before any service field.
 */
class AppComponent(val networkModule: NetworkModule, @JvmField val appModule: AppModule, val contextModule: ContextModule) : InjectableEntryPoint() {

    /**
     * Same reference as this; handed to ComponentHolder so a holder wraps this component.
     */
    val self: AppComponent = this

    /**
     * Must keep id 1: that branch returns ApiClient.api, and every other branch reads this field,
     * so all services share the one cached client.
     */
    @JvmField var retrofit: InstanceProvider<ApiService> = SingletonProvider.provider(ServiceProvider<ApiService>(this, 1))
    /**
     * Each id must match the field's type, since get() casts its result to T unchecked; pairing
     * boostService with id 3, for example, would hand out a CollectionService that fails only
     * where a BoostService is used.
     */
    @JvmField var userService: InstanceProvider<UserService> = SingletonProvider.provider(ServiceProvider<UserService>(this, 0))
    @JvmField var boostService: InstanceProvider<BoostService> = SingletonProvider.provider(ServiceProvider<BoostService>(this, 2))
    @JvmField var collectionService: InstanceProvider<CollectionService> = SingletonProvider.provider(ServiceProvider<CollectionService>(this, 3))
    @JvmField var commentService: InstanceProvider<CommentService> = SingletonProvider.provider(ServiceProvider<CommentService>(this, 4))
    @JvmField var competitionService: InstanceProvider<CompetitionService> = SingletonProvider.provider(ServiceProvider<CompetitionService>(this, 5))
    @JvmField var creatorCenterService: InstanceProvider<CreatorCenterService> = SingletonProvider.provider(ServiceProvider<CreatorCenterService>(this, 6))
    @JvmField var homeService: InstanceProvider<HomeService> = SingletonProvider.provider(ServiceProvider<HomeService>(this, 7))
    @JvmField var featureService: InstanceProvider<FeatureService> = SingletonProvider.provider(ServiceProvider<FeatureService>(this, 8))
    @JvmField var feedService: InstanceProvider<FeedService> = SingletonProvider.provider(ServiceProvider<FeedService>(this, 9))
    @JvmField var topicService: InstanceProvider<TopicService> = SingletonProvider.provider(ServiceProvider<TopicService>(this, 10))
    @JvmField var partyService: InstanceProvider<PartyService> = SingletonProvider.provider(ServiceProvider<PartyService>(this, 11))
    @JvmField var payService: InstanceProvider<PayService> = SingletonProvider.provider(ServiceProvider<PayService>(this, 12))
    @JvmField var resService: InstanceProvider<ResService> = SingletonProvider.provider(ServiceProvider<ResService>(this, 13))
    @JvmField var rewardService: InstanceProvider<RewardService> = SingletonProvider.provider(ServiceProvider<RewardService>(this, 14))
    /**
     * Id 15 is the highest; adding a service needs a new id here and a matching branch in
     * ServiceProvider.get().
     */
    @JvmField var searchService: InstanceProvider<SearchService> = SingletonProvider.provider(ServiceProvider<SearchService>(this, 15))

    /**
     * Does nothing in this component.
     */
    override fun inject() {
    }

    /**
     * Builds a new ComponentHolder on each call, each one wrapping this same component.
     */
    override fun retainedComponentBuilder(): ComponentHolder {
        return ComponentHolder(self)
    }

    // Builds the instance selected by id; every id except 1 is a service created from the shared client.
    class ServiceProvider<T>(val owner: AppComponent, val id: Int) : InstanceProvider<T> {

        /**
         * Runs at most once per field, because DoubleCheck caches the first result; calling a bare
         * ServiceProvider twice would create a second service object.
         */
        override fun get(): T {
            when (id) {
                0 -> {
                    // owner.retrofit.get() returns the cached client (built through id 1 on first
                    // use), and create() turns the interface into a proxy object.
                    val instance = owner.retrofit.get().create(UserService::class.java)
                    // Throws NullPointerException if create() gave null, so no null is returned or
                    // cached.
                    ProvisionChecks.checkNotNull(instance)
                    return instance as T

                }

                1 -> {
                    // The only branch that does not call retrofit: it hands out ApiClient.api
                    // itself, which the DoubleCheck on the retrofit field then keeps.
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
                    // Any id outside 0 to 15 fails at the first get(), with the id as the error's
                    // message.
                    throw AssertionError(id)
                }
            }
        }

    }
}
