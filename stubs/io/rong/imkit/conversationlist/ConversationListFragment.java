// Stand-in for Rong IM kit's io.rong.imkit.conversationlist.ConversationListFragment (the SDK is
// not served): the list of conversations in the store; a tap opens the conversation.
package io.rong.imkit.conversationlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.cyrerio.uni.R;
import io.rong.imkit.IMCenter;
import io.rong.imkit.config.ConversationListBehaviorListener;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.conversationlist.viewmodel.ConversationListViewModel;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imkit.widget.refresh.api.RefreshLayout;

public class ConversationListFragment extends Fragment {
    protected ConversationListAdapter mAdapter;
    protected RecyclerView mList;
    protected View mEmptyView;
    protected ConversationListViewModel mConversationListViewModel;
    /**
     * No refresh view exists in this stub, so both finish calls do nothing and return the same
     * object. In the kit this field is the pull-to-refresh view, and finishing stops its
     * animation.
     */
    protected RefreshLayout mRefreshLayout = new RefreshLayout() {
        @Override
        public RefreshLayout finishRefresh() {
            return this;
        }

        @Override
        public RefreshLayout finishLoadMore() {
            return this;
        }
    };

    public ConversationListFragment() {
        mAdapter = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rc_conversationlist_fragment, container, false);
        mList = view.findViewById(R.id.rc_conversation_list);
        mEmptyView = view.findViewById(R.id.rc_empty_tv);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAdapter = onResolveAdapter();
        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new ConversationListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, ViewHolder holder, int position) {
                ConversationListFragment.this.onItemClick(v, holder, position);
            }

            @Override
            public boolean onItemLongClick(View v, ViewHolder holder, int position) {
                return ConversationListFragment.this.onItemLongClick(v, holder, position);
            }

            @Override
            public void onPortraitClick(View v, ViewHolder holder, int position) {
                BaseUiConversation c = mAdapter.getItem(position);
                ConversationListBehaviorListener l = IMCenter.getConversationListBehaviorListener();
                if (l != null && l.onConversationPortraitClick(v.getContext(), c.mCore.getConversationType(), c.mCore.getTargetId())) return;
                ConversationListFragment.this.onItemClick(v, holder, position);
            }
        });
        mConversationListViewModel = new ViewModelProvider(this,
                ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication()))
                .get(ConversationListViewModel.class);
        mConversationListViewModel.conversationListLiveData.observe(getViewLifecycleOwner(), list -> {
            mAdapter.setDataCollection(list);
            mEmptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        });
        mConversationListViewModel.getConversationList(false, false, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mConversationListViewModel != null) mConversationListViewModel.getConversationList(false, false, 0);
    }

    protected ConversationListAdapter onResolveAdapter() {
        return new ConversationListAdapter();
    }

    public void onItemClick(View view, ViewHolder holder, int position) {
        BaseUiConversation conversation = mAdapter.getItem(position);
        ConversationListBehaviorListener l = IMCenter.getConversationListBehaviorListener();
        if (l != null && l.onConversationClick(view.getContext(), view, conversation)) return;
        RouteUtils.routeToConversationActivity(view.getContext(), conversation.mCore.getConversationType(),
                conversation.mCore.getTargetId(), null);
    }

    public boolean onItemLongClick(View view, ViewHolder holder, int position) {
        BaseUiConversation conversation = mAdapter.getItem(position);
        ConversationListBehaviorListener l = IMCenter.getConversationListBehaviorListener();
        return l != null && l.onConversationLongClick(view.getContext(), view, conversation);
    }

    public void onConversationListRefresh(RefreshLayout refreshLayout) {
        if (mConversationListViewModel != null) mConversationListViewModel.getConversationList(false, true, 0);
        refreshLayout.finishRefresh();
    }

    /**
     * Loading more does nothing in this stub. The kit's fragment asks its view model for the next
     * page of conversations here.
     */
    public void onConversationListLoadMore() {
    }
}
