/*
 * Lets the user rename a group chat passed in as a serialized ChatGroupInfo under the "group_info"
 * extra. Every edit, and the initial fill, runs updateNameState, which keeps the character
 * counter, clear button and save button in step with the text. Save sends the trimmed name through
 * ChatViewModel.updateGroupInfo and opens a cancelable dialog whose cancel stops that request.
 * ResultCallback2 then splits the outcome between a success callback and an error handler.
 */
package com.cyrerio.uni.business.chat.group.manage

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import com.didi.drouter.annotation.Router
import com.cyrerio.uni.R
import com.cyrerio.uni.business.chat.bean.ChatGroupInfo
import com.cyrerio.uni.business.chat.viewmodels.ChatViewModel
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityGroupChangeNameBinding
import app.network.support.Result
import app.network.support.handleError
import app.network.support.onSuccess

/**
 * 修改群聊名称
 */
@AndroidEntryPoint
@Router(host = ".*", path = "/group/chat/change_group_name", scheme = ".*")
class GroupChatChangeGroupNameActivity : Hilt_GroupChatChangeGroupNameActivity<ActivityGroupChangeNameBinding>() {

    companion object {
        /**
         * Length above which the clear button shows. It is also the length assumed when the text
         * is null.
         */
        const val defaultCount = 0
    }

    var groupInfo: ChatGroupInfo? = null

    val viewModel: ChatViewModel by viewModels()

    @SuppressLint("SetTextI18n")
    private fun updateNameState(text: CharSequence?) {
        binding.nameCount.text = "${text?.length}/30"
        binding.nameClear.visibility =
            if ((text?.length ?: defaultCount) > defaultCount) View.VISIBLE else View.GONE
        // Save is enabled only for a non-blank trimmed name that differs from the current group
        // name. With the name "Team", typing " Team " leaves it disabled.
        val isButtonEnabled = if (text.toString().trim().isNotEmpty()) {
            text.toString().trim() != groupInfo?.name
        } else {
            false
        }
        binding.save.isEnabled = isButtonEnabled
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityGroupChangeNameBinding =
        ActivityGroupChangeNameBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(binding.titleBar) {
            attachToActivity(
                this@GroupChatChangeGroupNameActivity,
                true
            )
            setTitle(getString(R.string.group_name))
        }
        groupInfo = intent?.getSerializableExtra("group_info") as? ChatGroupInfo
        binding.nameEdit.setText(groupInfo?.name)
        // setText runs before the watcher is attached, so the initial counter and button state
        // come only from this explicit call.
        updateNameState(groupInfo?.name)
        binding.nameEdit.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                updateNameState(editable)
            }
        })
        binding.nameClear.setOnClickListener {
            binding.nameEdit.setText("")
        }
        binding.save.setOnClickListener {
            // A missing group_id ends the click with no request and no dialog. The name is
            // trimmed, and the two middle arguments are null.
            viewModel.updateGroupInfo(
                groupInfo?.group_id ?: return@setOnClickListener,
                binding.nameEdit.text.toString().trim(),
                null,
                null,
                ResultCallback2(this@GroupChatChangeGroupNameActivity, binding.nameEdit.text.toString().trim())
            )
            // The dialog opens after the request has started. Cancelling it calls cancel on
            // viewModel.updateGroupInfo.
            showDialog(cancelable = true, onCancel = { viewModel.updateGroupInfo.cancel() })
        }
    }

    class ResultCallback2(val activity: GroupChatChangeGroupNameActivity, val newName: String) :
        Function1<Result<String?>, Unit> {
        /**
         * Both handlers get the same result. The success callback carries the trimmed name read
         * when save was clicked.
         */
        override fun invoke(result: Result<String?>) {
            result.onSuccess(ChangeGroupNameCallback(activity, newName))
            result.handleError(GroupNameErrorHandler)
        }
    }

}
