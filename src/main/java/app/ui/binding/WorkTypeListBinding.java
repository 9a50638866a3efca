/*
 * Binds fragment_models_bag_list, a ConstraintLayout root with a UniListView and a
 * WorkTypeSelectorView. inflate builds the tree, and bind finds both children by id and stores
 * them in public fields next to the root that getRoot returns.
 */
package app.ui.binding;

import com.cyrerio.uni.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.cyrerio.uni.business.components.UniListView;
import com.cyrerio.uni.business.feature.view.WorkTypeSelectorView;

public final class WorkTypeListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final UniListView list;

  @NonNull
  public final WorkTypeSelectorView selector;

  public WorkTypeListBinding(@NonNull ConstraintLayout rootView, @NonNull UniListView list,
      @NonNull WorkTypeSelectorView selector) {
    this.rootView = rootView;
    this.list = list;
    this.selector = selector;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkTypeListBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached: with no parent, the root gets no LayoutParams from its layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkTypeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root itself. The root is added to parent
    // only when attachToParent is true, which then needs parent to be non-null.
    View view = inflater.inflate(R.layout.fragment_models_bag_list, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static WorkTypeListBinding bind(@NonNull View rootView) {
    return new WorkTypeListBinding((ConstraintLayout) rootView, rootView.findViewById(R.id.list), rootView.findViewById(R.id.selector));
  }
}
