/*
 * Binds a LinearLayout page holding one list; inflate builds it with no parent and throws if the
 * list is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.cyrerio.uni.R;
import com.cyrerio.uni.business.components.UniListView;

public final class TopicDetailListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final UniListView list;

  public TopicDetailListBinding(@NonNull LinearLayout root, @NonNull UniListView list) {
    this.root = root;
    this.list = list;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static TopicDetailListBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.fragment_topic_detail_list, null, false);
    int id;
    View view;
    // The list is looked up under the refresh_layout id and cast to UniListView, so the view that
    // carries that id in the layout must be of that class.
    id = R.id.refresh_layout;
    view = ViewBindings.findChildViewById(rootView, R.id.refresh_layout);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    UniListView list = (UniListView) view;
    // The cast needs the layout's top element to be a LinearLayout.
    return new TopicDetailListBinding((LinearLayout) rootView, list);
  }
}
