// Stand-in for Rong IM kit's io.rong.imkit.conversationlist.ConversationListAdapter (the SDK is
// not served): rows of conversations, each drawn by the first list provider that takes it.
package io.rong.imkit.conversationlist;

import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.widget.adapter.IViewProvider;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import java.util.ArrayList;
import java.util.List;

public class ConversationListAdapter extends RecyclerView.Adapter<ViewHolder> {
    protected List<BaseUiConversation> mDataList = new ArrayList<>();
    protected IViewProviderListener<BaseUiConversation> mListener;
    protected OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(android.view.View view, ViewHolder holder, int position);

        boolean onItemLongClick(android.view.View view, ViewHolder holder, int position);

        void onPortraitClick(android.view.View view, ViewHolder holder, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setDataCollection(List<BaseUiConversation> data) {
        mDataList = data == null ? new ArrayList<>() : new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public List<BaseUiConversation> getData() {
        return mDataList;
    }

    public BaseUiConversation getItem(int position) {
        return mDataList.get(position);
    }

    public void setItemClickListener(IViewProviderListener<BaseUiConversation> listener) {
        mListener = listener;
    }

    private List<IViewProvider<BaseUiConversation>> providers() {
        return RongConfigCenter.conversationListConfig().getProviderManager().getProviders();
    }

    @Override
    public int getItemViewType(int position) {
        IViewProvider<BaseUiConversation> p =
                RongConfigCenter.conversationListConfig().getProviderManager().getProvider(getItem(position));
        return providers().indexOf(p);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return providers().get(viewType).onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BaseUiConversation item = getItem(position);
        RongConfigCenter.conversationListConfig().getProviderManager().getProvider(item)
                .bindViewHolder(holder, item, position, mDataList, mListener);
        if (mOnItemClickListener == null) return;
        final OnItemClickListener l = mOnItemClickListener;
        holder.itemView.setOnClickListener(v -> {
            int p = holder.getBindingAdapterPosition();
            if (p != RecyclerView.NO_POSITION) l.onItemClick(v, holder, p);
        });
        holder.itemView.setOnLongClickListener(v -> {
            int p = holder.getBindingAdapterPosition();
            return p != RecyclerView.NO_POSITION && l.onItemLongClick(v, holder, p);
        });
        android.view.View portrait = holder.getView(com.cyrerio.uni.R.id.rc_conversation_portrait);
        if (portrait != null) portrait.setOnClickListener(v -> {
            int p = holder.getBindingAdapterPosition();
            if (p != RecyclerView.NO_POSITION) l.onPortraitClick(v, holder, p);
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }
}
