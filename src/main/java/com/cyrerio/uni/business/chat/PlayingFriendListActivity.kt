/*
 * Lists friends who are playing, loaded through ChatViewModel.getPlayingFriends and shown by a
 * PlayingFriendAdapter in a pull-to-refresh list. Loads start on pull-to-refresh, from a posted
 * call after creation, and on every resume. Each result or error ends the refresh spinner. A
 * page-view event is tracked on creation.
 */
package com.cyrerio.uni.business.chat

import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.TrackEvent
import app.ui.binding.RefreshListBinding2
import com.cyrerio.compat.BaseCompatActivity
import com.cyrerio.uni.business.chat.viewmodels.ChatViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.ui4.LiveDataObserver
import app.ui4.copyToClipboard
import app.friends.PlayingFriendAdapter
import app.ui6.KeyboardResizeHelper

@AndroidEntryPoint
class PlayingFriendListActivity : Hilt_PlayingFriendListActivity<RefreshListBinding2>() {

    /**
     * Assigned in onCreate before the observers that use it are attached.
     */
    lateinit var adapter: PlayingFriendAdapter

    private val viewModel: ChatViewModel by viewModels()

    companion object {

    }
    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)
        binding.toolbar.attachToActivity(this, true)
        binding.toolbar.setTitle(getString(com.cyrerio.uni.R.string.friends_are_playing))
        KeyboardResizeHelper.assist(this);

        adapter = PlayingFriendAdapter()
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter

        LiveDataObserver.observe(this, viewModel.playingFriends) {
            binding.refreshLayout.finishRefresh()
            // The adapter's list is replaced with a mutable copy of each emission.
            adapter.setList(it.toMutableList())
        }

        LiveDataObserver.observe(this, viewModel.error) {
            binding.refreshLayout.finishRefresh()

            // An error's message, when present, is copied to the clipboard rather than shown.
            it.message?.let { it1 -> copyToClipboard(it1) }
        }
        binding.refreshLayout.setOnRefreshListener {
            viewModel.getPlayingFriends()
        }
        // Posted with zero delay, so the load runs on a later main-thread pass instead of inside
        // onCreate. onResume also calls getPlayingFriends.
        binding.refreshLayout.postDelayed({
            viewModel.getPlayingFriends()
        },0)

        val trackEvent = TrackEvent("pv")
        trackEvent.setPageName("friends_playing")
        trackEvent.track()
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): RefreshListBinding2 {
        return RefreshListBinding2.inflate(layoutInflater)
    }

    override fun onResume() {
        super.onResume()
        viewModel.getPlayingFriends()
    }
}
