package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.cyrerio.compat.BaseToolbar;

/**
 * Groups a toolbar, a SmartRefreshLayout and a RecyclerView under one LinearLayout root; all four
 * references are fixed at construction.
 */
public final class RefreshListBinding2 implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final BaseToolbar toolbar;

  /**
   * recyclerView comes before refreshLayout here, so the argument order is not the layout nesting
   * order.
   */
  public RefreshListBinding2(@NonNull LinearLayout root, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull BaseToolbar toolbar) {
    this.root = root;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

}
