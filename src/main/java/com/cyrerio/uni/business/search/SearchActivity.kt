package com.cyrerio.uni.business.search

import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.clicks.ClickDispatcher3
import app.flow.SearchTargetRequest
import app.network.support.ApiClient
import app.search.db.AddSearchRecordCoroutine
import app.search.db.LoadHistoryCoroutine
import app.ui.binding.ActivitySearchBinding
import com.blankj.utilcode.util.KeyboardUtils
import com.cyrerio.uni.business.chat.viewmodels.ChatViewModel
import com.cyrerio.uni.business.feature.FeatureTabs
import com.cyrerio.uni.business.home.entity.SearchResult
import com.cyrerio.uni.business.login.LoginApi
import com.cyrerio.uni.business.search.repository.SearchRepository
import com.cyrerio.uni.network.IResult
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import search.DebouncedClickListener
import search.SearchClearTextWatcher
import search.SearchEditorListener
import search.SearchFragment
import search.SearchFragment2
import search.SearchFragment3 as SearchTutorialFragment
import search.SearchInputWatcher
import search.SearchTabSelectListener
import search.SearchUserListFragment
import search.ActionCallback

/**
 * The search screen. The "type" extra tells where it was opened from: 1 the store (works), 2 the
 * chat list (users only), 3 the creator academy (its tutorials only); anything else is the general search. A search
 * tells each result tab the new text (the tabs load their own pages), asks the server once for
 * the text and posts the answer (a SearchResult) on the EventBus, where each tab picks up its part.
 * Each search is kept in the user's search history (SearchHistoryDatabase), loaded into
 * searchRepository.searchHistory when the screen opens and after each search.
 */
class SearchActivity : Hilt_SearchActivity<ActivitySearchBinding>() {

    var searchType = 0

    /** Set by the input watcher on the first change of the text, so the input event is sent once. */
    var hasInitialized = false

    /** The selected tab. */
    var scrollPosition = 0

    val searchRepository by lazy { SearchRepository(service) }

    private val service by lazy { ApiClient.create(LoginApi::class.java) }
    private val chatViewModel by viewModels<ChatViewModel>()

    private val tabs = ArrayList<Pair<Class<out Fragment>, FeatureTabs.CreateType?>>()

    /** The last text searched: a tab first shown after the search starts on it (its "targetId"). */
    private var searchText = ""

    override fun inflateBinding(inflater: LayoutInflater): ActivitySearchBinding =
        ActivitySearchBinding.inflate(inflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        searchType = intent.getIntExtra("type", 0)
        when (searchType) {
            2 -> tabs.add(SearchUserListFragment::class.java to null)
            // The creator academy's search entrance: its tutorials only.
            3 -> tabs.add(SearchTutorialFragment::class.java to FeatureTabs.CreateType.TUTORIAL)
            else -> {
                tabs.add(SearchFragment::class.java to FeatureTabs.CreateType.WORLD)
                tabs.add(SearchFragment2::class.java to FeatureTabs.CreateType.MODEL)
                tabs.add(SearchFragment2::class.java to FeatureTabs.CreateType.BOARD)
                tabs.add(SearchUserListFragment::class.java to null)
            }
        }
        binding.pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = tabs.size

            override fun createFragment(position: Int): Fragment {
                val (fragmentClass, type) = tabs[position]
                return fragmentClass.getDeclaredConstructor().newInstance().apply {
                    arguments = bundleOf("targetId" to searchText, "type" to (type?.code ?: -1))
                }
            }
        }
        TabLayoutMediator(binding.tabLayout, binding.pager) { tab, position ->
            tab.text = tabs[position].second?.let { getString(it.titleRes) } ?: "User"
        }.attach()
        binding.tabLayout.addOnTabSelectedListener(SearchTabSelectListener(this))

        binding.etSearch.addTextChangedListener(SearchInputWatcher(this))
        binding.etSearch.addTextChangedListener(SearchClearTextWatcher(this))
        binding.etSearch.setOnEditorActionListener(SearchEditorListener(this, 0))
        binding.searchButton.setOnClickListener(DebouncedClickListener(binding.searchButton, this))
        binding.ivClear.setOnClickListener(ClickDispatcher3(this, 23))
        (searchRepository as CoroutineScope).launch { LoadHistoryCoroutine(searchRepository).load(this) }
    }

    fun getTabs(): List<Pair<Class<out Fragment>, FeatureTabs.CreateType?>> = tabs

    /**
     * Searches for the typed text; blank input does nothing. The answer is posted with the text
     * as its targetId, where the search was opened from as its source and the time it took.
     */
    fun performSearch() {
        val text = binding.etSearch.text.toString().trim()
        if (text.isEmpty()) return
        KeyboardUtils.hideSoftInput(binding.etSearch)
        searchText = text
        // The text joins the signed-in user's search history, which is then read back.
        (searchRepository as CoroutineScope).launch {
            AddSearchRecordCoroutine(text).addRecord()
            LoadHistoryCoroutine(searchRepository).load(this)
        }
        val startTime = System.currentTimeMillis()
        val source = intent.getStringExtra("sub_page_name") ?: when (searchType) {
            1 -> "work"
            2 -> "chat_list"
            else -> ""
        }
        supportFragmentManager.fragments.filterIsInstance<ActionCallback>().forEach {
            it.onSelected(text, "")
        }
        lifecycleScope.launch {
            val reply = runCatching {
                @Suppress("UNCHECKED_CAST")
                (SearchTargetRequest(chatViewModel, text)() as IResult<SearchResult>)
            }.getOrNull()
            val result = reply?.data
            if (reply == null || !reply.isSuccess || result == null) return@launch
            EventBus.getDefault().post(
                result.copy(
                    targetId = text,
                    source = source,
                    interval = System.currentTimeMillis() - startTime
                )
            )
        }
    }
}
