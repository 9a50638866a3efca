// Stand-in for Rong IM kit's io.rong.imkit.widget.adapter.IViewProvider (the SDK is not served).
package io.rong.imkit.widget.adapter;

import android.view.ViewGroup;
import java.util.List;

public interface IViewProvider<T> {
    boolean isItemViewType(T item);

    ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    void bindViewHolder(ViewHolder holder, T item, int position, List<T> list, IViewProviderListener<T> listener);
}
