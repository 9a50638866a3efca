/*
 * Shows a bottom-sheet dialog of actions on one chat conversation. onCreateView inflates the
 * layout, checks that each required view exists and wraps them in a ButtonBarBinding.
 * onViewCreated then asks the IM core whether the conversation is pinned and relabels the pin
 * button when the answer arrives. Last, it wires the click handlers. The caller must set
 * conversation before the view is created, because the pin and select handlers dereference it.
 * Both handlers share a pattern: they clear the button's clickable flag, act, dismiss the dialog
 * and restore the flag 500 ms later.
 */
package app.im.chat

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import app.clicks.ClickDispatcher3
import app.dispatch.ConfirmCancelClickListener
import app.ui.binding.ButtonBarBinding
import com.cyrerio.uni.R.id as AppsFlyerIds
import com.valdator.app.widget.corner.LitCornerImageView
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.uni.R
import com.cyrerio.uni.business.chat.manage.ChatListManageActivity
import io.rong.imkit.IMCenter
import io.rong.imkit.conversationlist.model.BaseUiConversation
import io.rong.imlib.IRongCoreCallback
import io.rong.imlib.IRongCoreEnum
import io.rong.imlib.RongCoreClient
import io.rong.imlib.model.Conversation
import app.ui6.BaseDialogFragment

class ManageChatDialog : BaseDialogFragment() {
    lateinit var binding: ButtonBarBinding

    /**
     * When null, the pinned-state query is skipped and the pin and select buttons get no
     * listeners.
     */
    var conversation: BaseUiConversation? = null
    var label: String = ""

    /**
     * Starts false and is overwritten only by a successful pinned-state query; PinClickListener
     * requests its negation, so a click made before the answer arrives asks to pin.
     */
    var pinned = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setStyle only has an effect before the dialog is built, which is why it is called here
        // in onCreate.
        setStyle(
            DialogFragment.STYLE_NORMAL,
            R.style.CustomBottomSheetDialogTheme
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_manage_chat, null, false)

        // Each required child is looked up and, if absent, a NullPointerException naming the
        // resource is thrown; divider and operate_layout are only checked for presence and are not
        // kept.
        val cancel = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(root, R.id.cancel) as TextView?
        if (cancel == null) { val nm = root.resources.getResourceName(R.id.cancel); throw NullPointerException("Missing required view with ID: ".plus(nm)) }
        val delete = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(root, R.id.delete) as Button?
        if (delete == null) { val nm = root.resources.getResourceName(R.id.delete); throw NullPointerException("Missing required view with ID: ".plus(nm)) }
        if (androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(root, R.id.divider) as LitCornerImageView? == null) { val nm = root.resources.getResourceName(R.id.divider); throw NullPointerException("Missing required view with ID: ".plus(nm)) }
        if (androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(root, R.id.operate_layout) as LinearLayout? == null) { val nm = root.resources.getResourceName(R.id.operate_layout); throw NullPointerException("Missing required view with ID: ".plus(nm)) }
        val pin = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(root, AppsFlyerIds.pin) as Button?
        if (pin == null) { val nm = root.resources.getResourceName(AppsFlyerIds.pin); throw NullPointerException("Missing required view with ID: ".plus(nm)) }
        val select = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(root, R.id.select) as Button?
        if (select == null) { val nm = root.resources.getResourceName(R.id.select); throw NullPointerException("Missing required view with ID: ".plus(nm)) }

        // The views are passed by position as delete, pin, select, cancel, then root, and later
        // code reaches them as firstButton, secondButton, thirdButton and titleText.
        binding = ButtonBarBinding(
            delete,
            pin,
            select,
            cancel,
            root as ConstraintLayout,
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The query is asynchronous, so the button label is set some time after the view is shown.
        if (conversation != null) RongCoreClient.getInstance().getConversationTopStatus(
            conversation!!.mCore.targetId,
            conversation!!.mCore.conversationType,
            object : IRongCoreCallback.ResultCallback<Boolean>() {
                override fun onSuccess(aBoolean: Boolean) {
                    // The result can arrive after the dialog is gone; getString on a detached
                    // fragment throws, so the callback returns early.
                    if (!isAdded) return
                    pinned = aBoolean
                    // A pinned conversation gets the "unpin" label and icon, so the button always
                    // offers the opposite of the current state.
                    if (pinned) {
                        binding.secondButton.text = getString(R.string.unpin)
                        binding.secondButton.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_unpin, 0, 0, 0
                        )
                    } else {
                        binding.secondButton.text = getString(R.string.pin)
                        binding.secondButton.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_pin, 0, 0, 0
                        )
                    }
                }

                // On a failed query the pin button is disabled and its label is left unchanged.
                override fun onError(e: IRongCoreEnum.CoreErrorCode) {
                    binding.secondButton.isEnabled = false
                }
            })

        // These two listeners are installed even when there is no conversation.
        binding.titleText.setOnClickListener(ClickDispatcher3(this, 2))

        binding.firstButton.setOnClickListener(ConfirmCancelClickListener(this, 4))
        if (conversation == null) return

        binding.secondButton.setOnClickListener(
            PinClickListener(
                binding.secondButton,
                this
            )
        )
        binding.thirdButton.setOnClickListener(
            SelectClickListener(
                binding.thirdButton,
                this
            )
        )
    }

    /**
     * Toggles the pinned state of the dialog's conversation, records the click and closes the
     * dialog.
     */
    @QAPMInstrumented
    class PinClickListener(
        private val button: View,
        private val dialog: ManageChatDialog
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            QAPMActionInstrumentation.onClickEventEnter(v, this)
            // The button's clickable flag serves as a debounce: the first tap clears it, and any
            // tap before PinReenableRunnable runs returns here. The instrumentation exit call is
            // made on both return paths.
            if (!button.isClickable) {
                QAPMActionInstrumentation.onClickEventExit()
                return
            }
            button.isClickable = false
            // The request asks for the opposite of dialog.pinned, and the dialog is dismissed
            // without waiting for the result.
            IMCenter.getInstance().setConversationToTop(
                dialog.conversation!!.conversationIdentifier,
                !dialog.pinned,
                true,
                null
            )

            val event = analytics.TrackEvent.create("click", "chat")
            // The element name uses the state before the toggle: pinned true gives "unpin_click",
            // false gives "pin_click".
            event.setPageElement(if (dialog.pinned) "unpin_click" else "pin_click")
            // A PRIVATE conversation stores its target id under "other_user_id"; any other type
            // stores it under "group_id".
            event.putString(
                if (dialog.conversation!!.mCore.conversationType == Conversation.ConversationType.PRIVATE) "other_user_id" else "group_id",
                dialog.conversation!!.mCore.targetId
            )
            // The numeric conversation type is stored under the key "type".
            event.putInt(dialog.conversation!!.mCore.conversationType.value, "type")
            event.track()
            dialog.dismiss()
            // The re-enable is posted to the button itself, 500 ms after the dismiss.
            button.postDelayed(PinReenableRunnable(button), 500)
            QAPMActionInstrumentation.onClickEventExit()
        }

        /**
         * Restores the clickable flag that PinClickListener cleared.
         */
        class PinReenableRunnable(private val view: View) : Runnable {
            override fun run() {
                view.isClickable = true
            }
        }
    }

    /**
     * Opens the chat list management screen, records the select click and closes the dialog, with
     * the same clickable-flag debounce as the pin button.
     */
    @QAPMInstrumented
    class SelectClickListener(
        private val actionView: View,
        private val parent: ManageChatDialog
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            QAPMActionInstrumentation.onClickEventEnter(v, this)
            if (!actionView.isClickable) {
                QAPMActionInstrumentation.onClickEventExit()
                return
            }
            actionView.isClickable = false
            val context = parent.context
            // A detached fragment has no context, so no activity starts; the event is still
            // tracked and the dialog still dismissed.
            if (null != context) {
                context.startActivity(Intent(parent.context, ChatListManageActivity::class.java))
            }
            val event = analytics.TrackEvent("click", "chat", "select_click")
            event.putString(
                if (parent.conversation!!.mCore.conversationType == Conversation.ConversationType.PRIVATE) "other_user_id" else "group_id",
                parent.conversation!!.mCore.targetId
            )
            event.putInt(parent.conversation!!.mCore.conversationType.value, "type")
            event.track()
            parent.dismiss()
            actionView.postDelayed(SelectReenableRunnable(actionView), 500)
            QAPMActionInstrumentation.onClickEventExit()
        }

        /**
         * Restores the clickable flag that SelectClickListener cleared.
         */
        class SelectReenableRunnable(private val view: View) : Runnable {
            override fun run() {
                view.isClickable = true
            }
        }
    }
}
