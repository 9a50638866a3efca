// Stand-in for Rong IM kit's InputPanel (the SDK is not served): the text input row; its send
// button sends the typed text as a TextMessage into the conversation.
package io.rong.imkit.conversation.extension.component.inputpanel;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import com.cyrerio.uni.R;
import io.rong.imkit.IMCenter;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class InputPanel {
    public enum InputStyle {
        STYLE_SWITCH_CONTAINER_EXTENSION, STYLE_SWITCH_CONTAINER, STYLE_CONTAINER_EXTENSION, STYLE_CONTAINER
    }

    private final View root;
    private final EditText editText;
    private final View sendButton;
    private final View addButton;
    private final View voiceToggle;
    private InputStyle style = InputStyle.STYLE_SWITCH_CONTAINER_EXTENSION;

    public InputPanel(View root, final Conversation.ConversationType type, final String targetId, View.OnClickListener onAdd) {
        this.root = root;
        editText = root.findViewById(R.id.edit_btn);
        sendButton = root.findViewById(R.id.input_panel_send_btn);
        addButton = root.findViewById(R.id.input_panel_add_btn);
        // The voice toggle is only shown or hidden by style here and gets no click listener, so
        // unlike the kit's panel it never switches to voice input.
        voiceToggle = root.findViewById(R.id.input_panel_voice_toggle);
        addButton.setOnClickListener(onAdd);
        sendButton.setOnClickListener(v -> {
            String text = editText.getText().toString();
            // Blank text is not sent, as in the kit.
            if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) return;
            IMCenter.getInstance().sendMessage(Message.obtain(targetId, type, TextMessage.obtain(text)), null, null, null);
            editText.setText("");
        });
    }

    public void setInputPanelStyle(InputStyle style) {
        this.style = style;
        boolean switchable = style == InputStyle.STYLE_SWITCH_CONTAINER_EXTENSION || style == InputStyle.STYLE_SWITCH_CONTAINER;
        boolean extension = style == InputStyle.STYLE_SWITCH_CONTAINER_EXTENSION || style == InputStyle.STYLE_CONTAINER_EXTENSION;
        voiceToggle.setVisibility(switchable ? View.VISIBLE : View.GONE);
        addButton.setVisibility(extension ? View.VISIBLE : View.GONE);
    }

    public InputStyle getInputPanelStyle() {
        return style;
    }

    public EditText getEditText() {
        return editText;
    }

    public View getRootView() {
        return root;
    }
}
