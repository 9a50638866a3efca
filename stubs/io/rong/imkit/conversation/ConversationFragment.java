// Stand-in for Rong IM kit's io.rong.imkit.conversation.ConversationFragment (the SDK is not
// served): the messages of the conversation that the host activity's "ConversationType" and
// "targetId" extras name, each drawn by the first message provider that takes it, above the
// input bar. While it is shown the conversation is read.
package io.rong.imkit.conversation;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.cyrerio.uni.R;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.conversation.messgelist.provider.IMessageProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.ImStore;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ConversationFragment extends Fragment {
    protected RongExtension mRongExtension;
    protected RecyclerView mList;
    protected Conversation.ConversationType mConversationType;
    protected String mTargetId;
    private final MessageAdapter adapter = new MessageAdapter();
    private final ImStore.Listener listener = (type, targetId) -> {
        if (type == mConversationType && targetId != null && targetId.equals(mTargetId)) reload();
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rc_conversation_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Intent intent = requireActivity().getIntent();
        String type = intent.getStringExtra("ConversationType");
        mTargetId = intent.getStringExtra("targetId");
        mConversationType = Conversation.ConversationType.PRIVATE;
        if (type != null) {
            for (Conversation.ConversationType t : Conversation.ConversationType.values())
                if (t.name().equals(type.toUpperCase(Locale.US))) mConversationType = t;
        }
        mList = view.findViewById(R.id.rc_message_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setStackFromEnd(true);
        mList.setLayoutManager(layoutManager);
        mList.setAdapter(adapter);
        mRongExtension = view.findViewById(R.id.rc_extension);
        mRongExtension.bindToConversation(this, mConversationType, mTargetId);
        ImStore.get().addListener(listener);
        reload();
    }

    @Override
    public void onResume() {
        super.onResume();
        ImStore.get().setOpen(mConversationType, mTargetId);
    }

    @Override
    public void onPause() {
        super.onPause();
        ImStore.get().setOpen(null, null);
    }

    @Override
    public void onDestroyView() {
        ImStore.get().removeListener(listener);
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mRongExtension != null) mRongExtension.onActivityPluginResult(requestCode, resultCode, data);
    }

    /**
     * Rebuilds the whole list from every stored message of the conversation on each change; the
     * kit's list instead loads history a page at a time and fetches older pages when pulled down.
     */
    private void reload() {
        List<UiMessage> list = new ArrayList<>();
        for (Message m : ImStore.get().getMessages(mConversationType, mTargetId)) list.add(new UiMessage(m));
        adapter.setData(list);
        if (mList != null && !list.isEmpty()) mList.scrollToPosition(list.size() - 1);
    }

    public RongExtension getRongExtension() {
        return mRongExtension;
    }

    private static class MessageAdapter extends RecyclerView.Adapter<ViewHolder> {
        private List<UiMessage> data = new ArrayList<>();

        void setData(List<UiMessage> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        private List<IMessageProvider<?>> providers() {
            return RongConfigCenter.conversationConfig().getMessageListProvider();
        }

        @Override
        public int getItemViewType(int position) {
            List<IMessageProvider<?>> providers = providers();
            for (int i = 0; i < providers.size(); i++) if (providers.get(i).isItemViewType(data.get(position))) return i;
            return providers.size() - 1;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return providers().get(viewType).onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            providers().get(holder.getItemViewType()).bindViewHolder(holder, data.get(position), position, data, null);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }
}
