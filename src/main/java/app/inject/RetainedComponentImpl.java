/*
 * A per-activity component, created by ActivityBuilder.build(), that hands out view-model
 * machinery over the shared app graph. It holds the AppComponent and SingletonComponentImpl it was
 * built with and passes them unchanged into the objects it creates. viewModelComponent() wraps
 * them, together with this component, in a ViewModelCImpl. createViewModelFactory() pairs a fixed
 * list of view-model class names with a ViewModelFactoryBuilder. Every no-argument void override
 * has an empty body, so those two methods are the only ones that produce anything. All fields are
 * final, so an instance never changes after construction.
 */
package app.inject;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.Preconditions;

import android.app.Application;

import app.ui.AppUtils;

public final class RetainedComponentImpl extends RetainedComponent {
    /**
     * The app-wide graph. createViewModelFactory reads its appModule to get the context it
     * searches for the Application, and the objects built here receive it too.
     */
    public final AppComponent singleton;
    /**
     * The retained-scope component from the builder. It is not read in this class, only handed to
     * ViewModelCImpl and ViewModelFactoryBuilder, so everything one instance creates refers to the
     * same retained component.
     */
    public final SingletonComponentImpl singletonImpl;
    /**
     * Alias for this, set by a field initializer that runs before the constructor body, so it is
     * already non-null whenever viewModelComponent() passes it on.
     */
    public final RetainedComponentImpl self = this;

    /**
     * Takes both references as given, without null checks; ActivityBuilder.build() supplies the
     * same pair that builder was itself constructed with.
     */
    public RetainedComponentImpl(AppComponent singleton, SingletonComponentImpl singletonImpl) {
        this.singleton = singleton;
        this.singletonImpl = singletonImpl;
    }

    /**
     * This override and the void overrides that follow, through z0, all have empty bodies. Calling
     * any of them has no effect, reads no field and returns nothing, so the order in which they
     * are called does not matter.
     */
    @Override
    public void A() {
    }

    @Override
    public void A0() {
    }

    @Override
    public void B() {
    }

    @Override
    public void B0() {
    }

    @Override
    public void C() {
    }

    @Override
    public void C0() {
    }

    @Override
    public void D() {
    }

    @Override
    public void D0() {
    }

    @Override
    public void E() {
    }

    @Override
    public void E0() {
    }

    @Override
    public void F() {
    }

    @Override
    public void F0() {
    }

    @Override
    public void G() {
    }

    @Override
    public void G0() {
    }

    @Override
    public void H() {
    }

    @Override
    public void H0() {
    }

    @Override
    public void I() {
    }

    @Override
    public void I0() {
    }

    @Override
    public void J() {
    }

    @Override
    public void J0() {
    }

    @Override
    public void K() {
    }

    @Override
    public void K0() {
    }

    @Override
    public void L() {
    }

    @Override
    public void L0() {
    }

    @Override
    public void M() {
    }

    @Override
    public void M0() {
    }

    @Override
    public void N() {
    }

    /**
     * Creates a new ViewModelCImpl on every call instead of caching one. Two calls therefore
     * return distinct objects, and both point back at this same component through self.
     */
    @Override
    public ViewModelCImpl viewModelComponent(){
        return new ViewModelCImpl(singleton, singletonImpl, self);
    }

    @Override
    public void O() {
    }

    @Override
    public void O0() {
    }

    @Override
    public void P() {
    }

    @Override
    public void Q() {
    }

    @Override
    public void R() {
    }

    @Override
    public void S() {
    }

    @Override
    public void T() {
    }

    @Override
    public void U() {
    }

    @Override
    public void V() {
    }

    @Override
    public void W() {
    }

    @Override
    public void X() {
    }

    @Override
    public void Y() {
    }

    @Override
    public void Z() {
    }

    @Override
    public void a0() {
    }

    @Override
    public void b() {
    }

    @Override
    public void b0() {
    }

    @Override
    public void c() {
    }

    @Override
    public void c0() {
    }

    @Override
    public void d() {
    }

    @Override
    public void d0() {
    }

    @Override
    public void e() {
    }

    @Override
    public void e0() {
    }

    @Override
    public void f() {
    }

    @Override
    public void f0() {
    }

    @Override
    public void g() {
    }

    @Override
    public void g0() {
    }

    @Override
    public void h() {
    }

    @Override
    public void h0() {
    }

    @Override
    public void i() {
    }

    @Override
    public void i0() {
    }

    @Override
    public void j() {
    }

    @Override
    public void j0() {
    }

    @Override
    public void k() {
    }

    @Override
    public void k0() {
    }

    @Override
    public void l() {
    }

    @Override
    public void l0() {
    }

    @Override
    public void m() {
    }

    @Override
    public void m0() {
    }

    @Override
    public void n() {
    }

    @Override
    public void n0() {
    }

    @Override
    public void o() {
    }

    @Override
    public void o0() {
    }

    @Override
    public void p() {
    }

    @Override
    public void p0() {
    }

    @Override
    public void q() {
    }

    @Override
    public void q0() {
    }

    @Override
    public void r() {
    }

    @Override
    public void r0() {
    }

    @Override
    public void s() {
    }

    @Override
    public void s0() {
    }

    @Override
    public void t() {
    }

    @Override
    public void t0() {
    }

    @Override
    public void u() {
    }

    @Override
    public void u0() {
    }

    @Override
    public void v() {
    }

    @Override
    public void v0() {
    }

    @Override
    public void w() {
    }

    @Override
    public void w0() {
    }

    @Override
    public void x() {
    }

    @Override
    public void x0() {
    }

    @Override
    public void y() {
    }

    @Override
    public void y0() {
    }

    @Override
    public void z() {
    }

    /**
     * Last of the empty overrides; only viewModelComponent() and createViewModelFactory() return a
     * value.
     */
    @Override
    public void z0() {
    }

    /**
     * Builds a new factory on every call from the allowed view-model class names and a builder
     * over the singleton graph, once the application is found.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory createViewModelFactory() {
        // The application is looked up from the stored context; the next line rejects a null
        // result.
        Application application = AppUtils.findApplication(ApplicationContextModule_ProvideContextFactory.provideContext(singleton.appModule));
        // Dagger's checkNotNull throws a NullPointerException on null. If no Application can be
        // reached from the context, no factory is built and the exception goes to the caller. The
        // builder passed below gets only the two graph references, not this component.
        Preconditions.checkNotNull(application);
        // Class names of all view models the factory may create
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                viewModelKeys(new Object[] {
                        "com.cyrerio.uni.business.timeline.album.viewmodels.AlbumDetailViewModel"
                        , "com.cyrerio.uni.business.timeline.album.viewmodels.AlbumSortViewModel"
                        , "com.cyrerio.uni.business.boost.viewmodel.BoostViewModel"
                        , "com.cyrerio.uni.business.chat.viewmodels.ChatViewModel"
                        , "com.cyrerio.uni.business.timeline.collection.viewmodels.CollectShareViewModel"
                        , "com.cyrerio.uni.business.timeline.collection.viewmodels.CollectionDetailViewModel"
                        , "com.cyrerio.uni.business.timeline.collection.viewmodels.CollectionsViewModel"
                        , "com.cyrerio.uni.business.comment.CommentViewModel"
                        , "com.cyrerio.uni.business.competition.viewmodels.CompetitionViewModel"
                        , "com.cyrerio.uni.business.creator.viewmodel.CreatorCenterViewModel"
                        , "com.cyrerio.uni.business.feature.viewmodels.FeatureDetailModel"
                        , "com.cyrerio.uni.business.feature.viewmodels.FeatureUsedModel"
                        , "com.cyrerio.uni.business.feed.viewmodel.FeedViewModel"
                        , "com.cyrerio.uni.business.chat.friend.select.FriendSelectViewModel"
                        , "com.cyrerio.uni.business.home.viewmodels.GameDetailModel"
                        , "com.cyrerio.uni.business.login.viewmodels.LoginViewModel"
                        , "com.cyrerio.uni.business.timeline.viewmodels.ModifyViewModel"
                        , "com.cyrerio.uni.business.timeline.collection.viewmodels.MyCollectionViewModel"
                        , "com.cyrerio.uni.business.timeline.viewmodels.MyGameViewModel"
                        , "com.cyrerio.uni.business.chat.notification.NotificationViewModel"
                        , "com.cyrerio.uni.business.party.partyactivity.viewmodels.PartyChatModel"
                        , "com.cyrerio.uni.business.party.PartyViewModel"
                        , "com.cyrerio.uni.business.pay.api.PayViewModel"
                        , "com.cyrerio.uni.business.timeline.viewmodels.ReportViewModel"
                        , "com.cyrerio.uni.res.ResViewModel"
                        , "com.cyrerio.uni.business.reward.viewmodel.RewardViewModel"
                        , "com.cyrerio.uni.business.search.repository.SearchRepository"
                        , "com.cyrerio.uni.business.search.viewmodel.SearchViewModel"
                        , "com.cyrerio.uni.business.timeline.album.viewmodels.SelectAlbumViewModel"
                        , "com.cyrerio.uni.business.timeline.collection.viewmodels.SelectCollectionViewModel"
                        , "com.cyrerio.uni.business.more.viewmodels.SettingViewModel"
                        , "com.cyrerio.uni.business.feature.viewmodels.UniFeatureModel"
                        , "com.cyrerio.uni.business.home.viewmodels.UniHomeModel"
                        , "com.cyrerio.uni.business.timeline.viewmodels.UserViewModel"})
                , new ViewModelFactoryBuilder(singleton, singletonImpl));
    }

}
