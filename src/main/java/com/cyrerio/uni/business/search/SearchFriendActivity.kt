/*
 * A user search screen that sends the trimmed search text and a paging cursor to ChatViewModel and
 * lists the results. Pages arrive through listResult: a first page replaces the adapter data, a
 * loadMore page is appended, and the returned cursor is kept for the next request. The list's
 * refresh listener and the keyboard action listener both receive this activity. One search runs at
 * the end of onCreate.
 */
package com.cyrerio.uni.business.search

import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.ListEditBinding
import com.cyrerio.uni.R
import com.cyrerio.uni.business.chat.viewmodels.ChatViewModel
import com.didi.drouter.annotation.Router
import dagger.hilt.android.AndroidEntryPoint
import search.SearchFriendEditorListener
import search.SearchFriendRefreshListener
import search.ui.UserSearchAdapter
import app.ui4.copyToClipboard
import app.ui4.observe
import app.ui4.showToast

@Router(scheme = ".*", host = ".*", path = "/friends/searching")
@AndroidEntryPoint
class SearchFriendActivity : Hilt_SearchFriendActivity<ListEditBinding>() {

    private val viewModel: ChatViewModel by viewModels()
    private lateinit var adapter: UserSearchAdapter
    var cursor = 0
    private var from: String? = ""

    override fun inflateBinding(layoutInflater: LayoutInflater): ListEditBinding = ListEditBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.toolbar.attachToActivity(this, true)
        binding.toolbar.setTitle(getString(R.string.search))
        // The "from" extra becomes the adapter's keyword.
        from = intent.getStringExtra("from")

        adapter = UserSearchAdapter(this).also {
            it.keyword = from
        }
        binding.list.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.list.recyclerView.adapter = adapter
        binding.list.loadDataListener = SearchFriendRefreshListener(this)
        binding.editText.setOnEditorActionListener(SearchFriendEditorListener(this))

        observe(viewModel.listResult) {
            val err = it.error
            // On error the hint is shown and the stored cursor stays as it was.
            if (err != null) {
                binding.list.finishLoadWithHint(err.message.orEmpty(), it.loadMore)
                return@observe
            }
            if (it.loadMore) {
                adapter.addData(it.data)
                // The second argument is true only when the returned cursor is positive.
                binding.list.finishLoading(true, it.cursor > 0, it.data.isEmpty())
            } else {
                adapter.setNewInstance(it.data.toMutableList<Any>())
                binding.list.finishLoading(false, it.cursor > 0, it.data.isEmpty())
            }
            cursor = it.cursor
        }

        observe(viewModel.errorEvent) {
            // The error's message is copied to the clipboard before the generic toast.
            it.message?.copyToClipboard()
            showError()
        }

        search()
    }

    /** The generic failure text, after the error's own message. */
    private fun showError() = showToast(getString(R.string.fail_try_later))

    /**
     * Blank text is sent as null, e.g. "  " gives null and " ann " gives "ann", together with the
     * current cursor, which starts at 0.
     */
    fun search() {
        viewModel.searchUsers(cursor, binding.editText.text.toString().trim().let{ if (it.isBlank()) null else it} )
    }
}
