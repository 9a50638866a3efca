/*
 * Party chat text input dialog. onCreateView builds the binding by hand. onViewCreated then
 * focuses the input, ties the titleText control's enabled state to the text, and prefills content
 * and a mention from the arguments. The dialog closes when the keyboard listener reports zero
 * height. binding and mentionWatcher are lateinit, so they only work once onCreateView and
 * onViewCreated have run.
 */
package party.chat

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import app.clicks.ClickHandler
import app.mention.MentionTextWatcher
import app.ui.binding.SelectionInputBinding
import app.ui4.copyToClipboard
import androidx.fragment.app.DialogFragment as CollaboratorDialogHost
import com.oblavex.partybasic.entity.PartyUserInfo
import com.cyrerio.uni.R
import com.cyrerio.uni.business.party.partyactivity.input.v2.SelectionEditText
import com.cyrerio.uni.business.party.partyactivity.viewmodels.PartyChatModel
import keyboard.KeyboardUtils

class PartyInputDialog :
    CollaboratorDialogHost() {
        // constants
        companion object {
            const val MODE_DEFAULT = 0
        }

        // viewmodel
        val viewModel by activityViewModels<PartyChatModel>()

        // ui vars
        lateinit var binding: SelectionInputBinding
        lateinit var mentionWatcher: MentionTextWatcher

        override fun onAttach(context: Context) {
            super.onAttach(context)
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // setStyle has to run here, before the dialog is created, for InputDialogStyle to
            // apply to it.
            setStyle(STYLE_NORMAL, R.style.InputDialogStyle)
        }

        @SuppressLint("InflateParams")
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            // Inflated with no parent, which is why the InflateParams lint warning is suppressed.
            val v = layoutInflater.inflate(R.layout.party_text_input, null, false)
            // 记录当前查找的控件 id，找不到时用于异常信息
            var missingId = R.id.btn_send
            val btnSend = ViewBindings.findChildViewById<View>(v, R.id.btn_send) as TextView?
            if (btnSend != null) {
                missingId = R.id.edit_text
                val edtInput = ViewBindings.findChildViewById<View>(v, R.id.edit_text) as SelectionEditText?
                if (edtInput != null) {
                    binding = SelectionInputBinding(
                        v as ConstraintLayout,
                        btnSend,
                        edtInput
                    )
                    return binding.root
                }
            }
            // missingId is advanced before each lookup, so the message names the first view not
            // found: if btn_send exists but edit_text does not, it reports edit_text.
            throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(missingId))
        }

        override fun onDismiss(dialog: DialogInterface) {
            // Runs before super.onDismiss, while the fragment is still attached; requireActivity
            // throws IllegalStateException on a detached fragment.
            KeyboardUtils.hideKeyboard(requireActivity())
            super.onDismiss(dialog)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // When this guard fails, all setup is skipped. binding is always assigned by now,
            // because onCreateView either set it or threw.
            if (activity != null && isAdded) {
                // 获取焦点
                binding.inputField.requestFocus()

                // 将 editText 的状态变更应用到发送按钮上
                binding.inputField.addTextChangedListener(InputButtonMapping(binding.titleText))

                // 输入内容为空时禁用发送按钮
                binding.inputField.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable) {
                        // Watchers fire only on changes, so the control keeps the layout's enabled
                        // state until the first edit. The setText below counts as an edit and
                        // enables it for prefilled text.
                        binding.titleText.isEnabled = s.isNotEmpty()
                    }

                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    }
                })

                // 创建 mention view 的监听器
                mentionWatcher = MentionTextWatcher(binding.inputField, MaxLengthCallback())

                // fetch bundle
                arguments?.let {
                    // The empty default keeps the value non-null, and an empty string means
                    // nothing is prefilled.
                    val contentHint = it.getString("content", "")
                    if (contentHint.isNotEmpty()) {
                        binding.inputField.setText(contentHint)
                    }
                    // The safe cast turns a missing or differently typed value into null, and then
                    // no mention is added.
                    val mentionUserInfo = it.getSerializable("mentionUser") as? PartyUserInfo
                    mentionUserInfo?.let { user ->
                        mentionWatcher.appendChooseUser(user.nickname, user.uid)
                    }
                }

                // 设置当键盘隐藏时退出dialog的逻辑
                KeyboardUtils.setKeyboardListener(dialog!!.window!!) { height ->
                    if (height == 0) {
                        // dismiss() leads to onDismiss, which hides the keyboard; any nonzero
                        // height leaves the dialog open. dialog!!.window!! throws if either is
                        // null.
                        dismiss()
                    }
                }

                // 设置发送按钮的点击逻辑
                binding.titleText.setOnClickListener(ClickHandler(this, 22))
            }
        }

        /**
         * A null content counts as length 0. The limit is inclusive: 300 characters triggers the
         * message and 299 does not.
         */
        class MaxLengthCallback : MentionTextWatcher.Listener {

            override fun onResult(content: String?) {
                if ((content?.length ?: 0) >= 300) {
                    copyToClipboard("Content exceeds maximum length")
                }
            }

            override fun onCancel() {
            }
        }
    }
