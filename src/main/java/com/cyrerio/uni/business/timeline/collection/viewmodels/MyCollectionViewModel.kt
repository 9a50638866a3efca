/*
 * Holds the LiveData behind a user's collection screen: their own boards, boards they collected,
 * models, topics and albums. Each load method first publishes a loading state, then hands a
 * request and success/error callbacks to the inherited launch, and the callbacks write the result
 * back into the matching LiveData. The instance registers on the default EventBus when built and
 * unregisters in onCleared, and its subscribers reload or patch these lists when board, album or
 * model events arrive. `user` and `fromPage` must be assigned before any load or pageName call.
 */
package com.cyrerio.uni.business.timeline.collection.viewmodels

import com.cyrerio.uni.network.IResult
import com.cyrerio.uni.business.topic.CollectedTopicBean
import androidx.lifecycle.MutableLiveData
import album.ui.AlbumBoard
import app.network.error.BaseViewModel
import app.collection.ui.BudListState
import app.collection.ui.CollectBoardApi
import app.collection.ui.CollectBoardArgs
import app.collection.ui.CollectBoardHolder
import app.collection.ui.CollectBoardSelection
import com.cyrerio.core.view.list.PageListState
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginApi
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.timeline.album.AlbumData
import com.cyrerio.uni.business.timeline.collection.CollectBoard
import com.cyrerio.uni.business.topic.HashtagBean
import app.event.DeleteBudSuccessEvent
import app.feature.tracking.ModelApiService
import app.network.support.ApiClient
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.topic.ui.TopicApiService

class MyCollectionViewModel(
    private val userService: LoginApi,
    private val featureService: ModelApiService,
    private val topicService: TopicApiService,
) : BaseViewModel() {

    /**
     * Created on first use, so the board and album calls share one CollectBoardApi instance built
     * from ApiClient.
     */
    private val service: CollectBoardApi by lazy { ApiClient.api.create(CollectBoardApi::class.java) }

    /**
     * Starts at 0 and is then set from the boards response; onBoardCollect reloads the user's
     * boards only while this is still 0.
     */
    val collectsCount = MutableLiveData(0)

    /**
     * boardPage is filled by loadCollectBoards from getCollectBoards, while boards is filled by
     * loadBoards from getUserBoards for the user's own boards.
     */
    val boardPage: MutableLiveData<PageListState<CollectBoard>?> = MutableLiveData()
    val boards = MutableLiveData<PageListState<CollectBoard>?>()

    /**
     * 模型
     */
    val models = MutableLiveData<PageListState<BudEntity>?>()
    val topics = MutableLiveData<PageListState<HashtagBean>?>()


    /**
     * Both lateinit properties throw UninitializedPropertyAccessException if read before they are
     * assigned.
     */
    lateinit var fromPage: String
    /**
     * 相册
     */
    val albums = MutableLiveData<PageListState<AlbumData>?>()

    lateinit var user: UserInfo

    /**
     * Both counts start at -1, so observers can tell "not loaded yet" apart from a loaded count of
     * 0.
     */
    val modelCount = MutableLiveData(-1)
    val topicCount = MutableLiveData(-1)

    /**
     * A null uid is passed on as an empty string.
     */
    fun isCurrentUserLoggedIn(): Boolean {
        return LoginModel.isCurrentUser(user.uid ?: "")
    }

    /**
     * 模型数量小于 0 时为 true
     */
    val hasNoModels = MutableLiveData(true)


    init {
        EventBus.getDefault().register(this)
    }


    /** Page name the collection tabs are tracked under (the page they were opened from). */
    fun pageName(): String = fromPage

    /** Reloads boards, models, topics and albums (on a CollectionRefreshEvent). */
    fun refreshData(isPaging: Boolean) {
        // Boards always reload in full, and isPaging only affects the three paged lists.
        loadBoards()
        loadModels(isPaging)
        loadTopics(isPaging)
        loadAlbums(isPaging)
    }

    fun loadBoards() {
        launch(
            block = {
                val uid = user.uid!!
                service.getUserBoards(uid)
            },
            success = { list ->
                boards.value = PageListState(items = list.boards)
                collectsCount.value = list.collects_count
                hasNoModels.value = list.model_count < 0
            }
        )
    }

    fun loadModels(isPaging: Boolean = false) {
        // 加载状态：0 完成，1 加载中，2 加载更多
        val state = models.value?.copy() ?: PageListState()
        state.loadingState = if (isPaging) 2 else 1
        models.value = state
        // Offset paging: with a stored nextStart of 40, a paged call sends skip 40 and success
        // stores 60. The offset grows by the page size of 20 whatever the response holds, and a
        // fresh load starts at 0.
        val nextStart: Long = if (isPaging) {

            models.value!!.nextStart
        } else {
            0L
        }
        launch(
            block = {
                val map = mapOf<String, Any>(
                    "category" to 0,
                    "uid" to user.uid!!,
                    "skip" to nextStart,
                    "limit" to 20
                )
                featureService.loadUserModels(map)
            },
            success = { res ->
                models.value = models.value?.copy(
                    loadingState = 0,
                    items = if (isPaging) models.value!!.items + res.model_list else res.model_list,
                    nextStart = nextStart + 20,
                    hasNext = res.has_next
                )
                modelCount.value = when {
                    // Prefers the server's total when it is positive. Otherwise it counts the
                    // loaded items, e.g. total_added 0 with 35 items loaded gives 35.
                    res.total_added > 0 -> res.total_added
                    else -> models.value!!.items.size
                }
            },
            error = {
                models.value = models.value?.copy(
                    loadingState = 0, error = it
                )
            }
        )
    }

    fun loadTopics(isPaging: Boolean = false) {
        val state = topics.value?.copy() ?: PageListState()
        state.loadingState = if (isPaging) 2 else 1
        topics.value = state

        launch(
            block = {
                val userId = user.uid!!
                val page = if (isPaging) {
                    // Page number comes from the items already loaded, with integer division. 40
                    // items give 40/20+1 = 3, and 45 items also give 3.
                    topics.value!!.items.size / 20 + 1
                } else {
                    1
                }
                // The service declares a nullable answer; a page always comes back here.
                @Suppress("UNCHECKED_CAST")
                (topicService.fetchCollectedTopics(userId, page, 20) as IResult<CollectedTopicBean>)
            },
            success = { res ->
                topics.value = topics.value?.copy(
                    loadingState = 0,
                    items = if (isPaging) topics.value!!.items + res.hash_tag_info else res.hash_tag_info,
                    nextStart = res.total_num,
                    hasNext = res.has_next
                )
                topicCount.value = res.total_num.toInt()
            },
            error = {
                topics.value = topics.value?.copy(
                    loadingState = 0, error = it
                )
            }
        )
    }

    /**
     * All albums come from one request, so success sets hasNext to false and a paged call just
     * appends the same request's result.
     */
    fun loadAlbums(isPaging: Boolean = false) {
        val state = albums.value?.copy() ?: PageListState()
        state.loadingState = if (isPaging) 2 else 1
        albums.value = state
        if (isPaging) {
            albums.value!!
        }
        launch(
            block = {
                val userId = user.uid ?: ""
                service.getUserAlbums(userId = userId)
            },
            success = { list ->
                albums.value = albums.value?.copy(
                    loadingState = 0,
                    items = if (isPaging) albums.value!!.items + list.albums else list.albums,
                    hasNext = false
                )
            },
            error = {
                albums.value = albums.value?.copy(
                    loadingState = 0, error = it
                )
            }
        )
    }


    @Subscribe
    fun onBoardCollect(event: CollectBoardSelection) {
        // A selected board triggers a reload of the user's boards only if no collects were counted
        // yet. The collected boards are reloaded on every event.
        if (event.selected) {
            if (collectsCount.value == 0) {
                loadBoards()
            }
        }
        loadCollectBoards()
    }

    /** Loads the boards of other users that this user collected (the collected-boards tab). */
    fun loadCollectBoards() {
        launch(
            block = {
                service.getCollectBoards(user.uid!!)
            },
            success = {
                boardPage.value = PageListState(items = it.boards)
            }

        )
    }

    @Subscribe
    fun onAlbumCollect(event: AlbumBoard) {
        loadAlbums()
    }

    @Subscribe
    fun onCreateBoard(event: CollectBoardArgs) {
        loadBoards()
    }

    @Subscribe
    fun onBoardEdit(event: CollectBoardHolder) {
        // Ignored until boards has loaded. The matching board is found by board_id and replaced in
        // place; with no match, the same items are republished.
        val list = boards.value ?: return
        val boardList = list.items.toMutableList()
        val index = boardList.indexOfFirst { event.board.board_id == it.board_id }
        if (index >= 0) {
            boardList[index] = event.board
        }
        boards.value = list.copy(items = boardList)

    }

    @Subscribe
    fun onBoardModelAdd(event: BudListState) {
        loadBoards()
    }

    @Subscribe
    fun onDeleteBudWork(event: DeleteBudSuccessEvent) {
        val current = models
        // The deleted entity is matched by equality. If it is present, every equal entry is
        // filtered out and the count drops by one, treating a null count as 0, so 5 becomes 4. If
        // it is absent, nothing changes.
        current.value?.items?.run {
            if (this.contains(event.budEntity)) {
                current.value = current.value?.copy(items = this.toMutableList().filter { it != event.budEntity })
                modelCount.value = (modelCount.value ?: 0) - 1
            }
        }

    }

    override fun onCleared() {
        // Unregistering here stops EventBus from calling into this ViewModel after it has been
        // cleared.
        EventBus.getDefault().unregister(this)
        super.onCleared()
    }
}
