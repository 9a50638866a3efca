/*
 * Lists friends fetched through ChatViewModel under a search box. onCreate wires the toolbar,
 * adapter and editor action listener to the views built by inflateBinding, observes results and
 * errors, then requests the first page and records a page view. Each result replaces the adapter
 * contents and is kept in userList. Each error copies its message to the clipboard and dismisses
 * any dialog.
 */
package com.cyrerio.uni.business.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import analytics.TrackEvent
import app.im.chat.FriendsEditorActionListener
import app.ui.binding.InputListBinding
import app.ui4.observe as observeLiveData
import app.ui4.copyToClipboard
import com.cyrerio.compat.BaseToolbar
import com.cyrerio.uni.R
import com.cyrerio.uni.business.chat.viewmodels.ChatViewModel
import com.cyrerio.uni.business.login.entity.UserInfo
import dagger.hilt.android.AndroidEntryPoint
import search.ui.UserSearchAdapter

@AndroidEntryPoint
class FriendsActivity : Hilt_FriendsActivity() {

    private val viewModel by viewModels<ChatViewModel>()

    lateinit var adapter: UserSearchAdapter
    /**
     * Null until the first result arrives; after that it holds the latest list given to the
     * adapter.
     */
    var userList: List<UserInfo>?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (binding as InputListBinding).toolbar.attachToActivity(this, true)
        (binding as InputListBinding).toolbar.setTitle(getString(R.string.search))

        adapter = UserSearchAdapter(this)
        adapter.keyword = "editBio"
        (binding as InputListBinding).recyclerView.layoutManager = LinearLayoutManager(this)
        (binding as InputListBinding).recyclerView.adapter = adapter;
        (binding as InputListBinding).editText.setOnEditorActionListener(FriendsEditorActionListener(this))

        // Each result replaces the whole list rather than appending to it.
        observeLiveData(this, viewModel.userListResult){result->
             userList = result.data
            adapter.setList(result.data)
        }

        // The message is copied only when it is non-null, but the dialog is dismissed either way.
        observeLiveData(this, viewModel.error){error->
                    error.message?.let { copyToClipboard(it) }
                    dismissDialog()
        }
        // Requests starting from offset 0 with a null second argument.
        viewModel.getFriends(0,null)
        TrackEvent("pv").apply {
            putString("page_name","my_friends")
            putString("campaign","social")
        }.track()
    }


    /**
     * Each required view is looked up by ID, and a missing one throws during inflation, naming its
     * resource.
     */
    override fun inflateBinding(layoutInflater: LayoutInflater): ViewBinding {
        val root = layoutInflater.inflate(R.layout.activity_friends,null,false)
        val editName = root.findViewById<EditText>(R.id.edit_name)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.edit_name))
        val list = root.findViewById<RecyclerView>(R.id.list)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.list))
        val toolbar = root.findViewById<BaseToolbar>(R.id.toolbar)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.toolbar))
        return InputListBinding(root as LinearLayout,editName,list,toolbar)
    }

    companion object{
        const val DEFAULT_VALUE = 0;
    }
}
