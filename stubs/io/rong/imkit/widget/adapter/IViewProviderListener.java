// Stand-in for Rong IM kit's io.rong.imkit.widget.adapter.IViewProviderListener (the SDK is not served).
package io.rong.imkit.widget.adapter;

public interface IViewProviderListener<T> {
    void onViewClick(int clickType, T data);

    boolean onViewLongClick(int clickType, T data);
}
