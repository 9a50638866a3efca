/*
 * Inflates a comment list layout with a ConstraintLayout root and holds the one UniListView inside
 * it. inflate builds the tree detached from parent and checks for the list child. It either
 * returns the binding or throws a NullPointerException naming the missing resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrerio.uni.R;
import com.cyrerio.uni.business.components.UniListView;

public final class CommentListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final UniListView commentList;

  public CommentListBinding(@NonNull ConstraintLayout rootView,
      @NonNull UniListView commentList) {
    this.rootView = rootView;
    this.commentList = commentList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentListBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.fragment_comment_list, parent, false);
    // Breaks out with id set to the view that is missing.
    int id;
    missingId: {
      // The list is read from the view with id refresh_layout, so that child must be a UniListView
      // or the assignment fails with ClassCastException.
      id = R.id.refresh_layout;
      UniListView commentList = ViewBindings.findChildViewById(rootView, id);
      if (commentList == null) {
        break missingId;
      }

      return new CommentListBinding((ConstraintLayout) rootView, commentList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
