// Stand-in for Rong IM kit's RongExtension (the SDK is not served): the conversation's input
// bar with its plus board of plugins.
package io.rong.imkit.conversation.extension;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.cyrerio.uni.R;
import io.rong.imkit.conversation.extension.component.inputpanel.InputPanel;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.ConversationIdentifier;
import java.util.ArrayList;
import java.util.List;

public class RongExtension extends LinearLayout {
    private InputPanel inputPanel;
    private ConversationIdentifier conversationIdentifier;
    private Fragment fragment;
    private LinearLayout pluginBoard;
    private final List<IPluginModule> plugins = new ArrayList<>();
    private IPluginModule activePlugin;

    public RongExtension(Context context) {
        this(context, null);
    }

    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void bindToConversation(Fragment fragment, Conversation.ConversationType type, String targetId) {
        this.fragment = fragment;
        conversationIdentifier = new ConversationIdentifier(type, targetId);
        removeAllViews();
        View panel = LayoutInflater.from(getContext()).inflate(R.layout.rc_extension_input_panel, this, false);
        addView(panel);
        pluginBoard = new LinearLayout(getContext());
        pluginBoard.setId(R.id.rc_plugin_board);
        pluginBoard.setVisibility(GONE);
        addView(pluginBoard);
        plugins.clear();
        plugins.addAll(RongExtensionManager.getInstance().getExtensionConfig().getPluginModules(type, targetId));
        for (int i = 0; i < plugins.size(); i++) {
            final int index = i;
            final IPluginModule plugin = plugins.get(i);
            TextView item = new TextView(getContext());
            item.setText(plugin.obtainTitle(getContext()));
            item.setCompoundDrawablesWithIntrinsicBounds(null, plugin.obtainDrawable(getContext()), null, null);
            item.setOnClickListener(v -> {
                activePlugin = plugin;
                plugin.onClick(this.fragment, this, index);
            });
            pluginBoard.addView(item);
        }
        inputPanel = new InputPanel(panel, type, targetId,
                v -> pluginBoard.setVisibility(pluginBoard.getVisibility() == VISIBLE ? GONE : VISIBLE));
    }

    /** Passes a picker's result to the plugin that started it. */
    public void onActivityPluginResult(int requestCode, int resultCode, Intent data) {
        // The result and its request code go unchanged to the plugin clicked last; the kit instead
        // takes the plugin's position out of the request code set by startActivityForPluginResult
        // and hands that plugin the remaining code.
        if (activePlugin != null) activePlugin.onActivityResult(requestCode, resultCode, data);
    }

    public InputPanel getInputPanel() {
        return inputPanel;
    }

    public ConversationIdentifier getConversationIdentifier() {
        return conversationIdentifier;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationIdentifier == null ? null : conversationIdentifier.getType();
    }

    public String getTargetId() {
        return conversationIdentifier == null ? null : conversationIdentifier.getTargetId();
    }

    public List<IPluginModule> getPluginModules() {
        return plugins;
    }
}
