// Stand-in for Rong IM kit's io.rong.imkit.widget.refresh.api.RefreshLayout (the SDK is not served).
package io.rong.imkit.widget.refresh.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();
}
