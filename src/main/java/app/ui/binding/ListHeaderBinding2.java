/*
 * Keeps a LinearLayoutCompat root with a title text view and a UniListView, all handed in by the
 * caller. getRoot returns the root, and the title and list are read directly from the public final
 * fields.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBinding;

import com.cyrerio.uni.business.components.UniListView;

public final class ListHeaderBinding2 implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final UniListView uniListView;

  public ListHeaderBinding2(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView titleView, @NonNull UniListView uniListView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.uniListView = uniListView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
