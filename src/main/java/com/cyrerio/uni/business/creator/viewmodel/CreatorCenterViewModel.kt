package com.cyrerio.uni.business.creator.viewmodel

import androidx.lifecycle.MutableLiveData
import app.creator.AcademyCategoryObserver
import app.creator.AcademyDetailObserver
import app.creator.AcademyListUpdater
import app.creator.FollowStateObserver
import app.creator.sendFollow
import app.creator.CreatorCenterApi
import app.creator.GetAcademyItemsCoroutine
import app.creator.LikeAcademyCoroutine
import app.creator.PostAcademyCoroutine
import app.creator.loadAcademyCategory
import app.creator.loadAcademyDetail
import app.network.error.BaseViewModel
import com.cyrerio.uni.business.creator.adapter.AcademyCategoryList
import com.cyrerio.uni.business.creator.adapter.AcademyDetailResult
import com.cyrerio.uni.business.creator.adapter.CreatorAcademyBean
import com.cyrerio.uni.business.creator.adapter.CreatorAcademyList
import com.cyrerio.uni.business.creator.adapter.CreatorCenterSummaryData
import com.cyrerio.uni.business.login.LoginApi
import com.cyrerio.uni.network.IResult
import com.cyrerio.uni.network.ListResult

/**
 * Each LiveData holds only its latest value, so observers that attach late see no earlier pages or
 * results.
 */
class CreatorCenterViewModel(
    val creatorService: CreatorCenterApi,
    val userService: LoginApi
) : BaseViewModel() {

    val academyList = MutableLiveData<CreatorAcademyList>()
    val summaryData = MutableLiveData<CreatorCenterSummaryData>()
    val categoryList = MutableLiveData<AcademyCategoryList>()
    val academyListResult = MutableLiveData<ListResult<CreatorAcademyBean>>()
    val academyDetail = MutableLiveData<AcademyDetailResult>()
    val loading = MutableLiveData<Boolean>()
    /**
     * Paging starts at index 0 rather than 1.
     */
    val pageIndex = MutableLiveData(0)
    val followState = MutableLiveData<Boolean>()
    val counterReset = MutableLiveData<Int>()
    val postResult = MutableLiveData<Any>()

    // The request pieces (app.creator.*) read the services and the live data under these names.
    val api get() = creatorService
    val loginApi get() = userService
    val summary get() = summaryData
    val academyCategory get() = categoryList
    val searchResult get() = academyListResult
    val academyListState get() = academyList

    fun getAcademyDetail(academyId: String) =
        launch({ loadAcademyDetail(this, academyId) }, AcademyDetailObserver(this))

    fun getAcademyCategory() = launch({ loadAcademyCategory(this) }, AcademyCategoryObserver(this))

    /** A page of tutorials of one category; a result replaces academyList. */
    @Suppress("UNCHECKED_CAST")
    fun loadAcademyByCategory(page: Int, category: String) =
        launch({ GetAcademyItemsCoroutine(page, this, category)() as IResult<CreatorAcademyList> }, AcademyListUpdater(this))

    /** Flips the like of a tutorial on the server; a null tutorial sends nothing. */
    @Suppress("UNCHECKED_CAST")
    fun like(bean: CreatorAcademyBean?) {
        bean ?: return
        // A copy: the request runs on IO after TutorialActionListener has flipped bean.liked.
        val tapped = bean.copy()
        launch { LikeAcademyCoroutine(this, tapped)() as IResult<Any?> }
    }

    /** Follows (follow true) or unfollows uid from a tutorial; the new state goes to followState. */
    @Suppress("UNCHECKED_CAST")
    fun followUser(uid: String, follow: Boolean, from: String, source: String) =
        launch({ sendFollow(this, uid, follow, from, source) as IResult<Any> }, FollowStateObserver(uid, follow, this))

    /** The tutorials uid opened, the latest first; a result replaces academyList. */
    fun getAcademyHistory(uid: String) =
        launch({ app.creator.getAcademyHistory(this, uid) }, { academyList.value = it })

    /** Submits a tutorial (title and video link) for the user; the answer goes to postResult. */
    @Suppress("UNCHECKED_CAST")
    fun postTutorial(uid: String, title: String, link: String) =
        launch({ PostAcademyCoroutine(this, uid, title, link)() as IResult<Any> }, { postResult.value = it })
}
