/*
 * Binds dialog_vote_edit, whose root is a NestedScrollView. The one-argument inflate delegates
 * with no parent and no attach. The three-argument form inflates unattached, optionally adds the
 * root to parent and calls bind. bind checks seven children in a fixed order and either returns
 * the binding or throws with the resource name of the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cyrerio.uni.R;

/**
 * The vote editor (VoteEditDialog): title input with its count and clear icon, option list, expiry choices and confirm.
 */
public final class SearchScrollBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ConstraintLayout clNameCount;

  @NonNull
  public final EditText etVoteEditTitle;

  @NonNull
  public final TextView tvNameCount;

  @NonNull
  public final ImageView nameDeleteAll;

  @NonNull
  public final RecyclerView rvVoteEdit;

  @NonNull
  public final RecyclerView rvVoteExpiredSetting;

  @NonNull
  public final TextView btnConfirm;

  public SearchScrollBinding(@NonNull NestedScrollView scrollView, @NonNull ConstraintLayout clNameCount, @NonNull EditText etVoteEditTitle, @NonNull TextView tvNameCount, @NonNull ImageView nameDeleteAll, @NonNull RecyclerView rvVoteEdit, @NonNull RecyclerView rvVoteExpiredSetting, @NonNull TextView btnConfirm) {
    this.scrollView = scrollView;
    this.clNameCount = clNameCount;
    this.etVoteEditTitle = etVoteEditTitle;
    this.tvNameCount = tvNameCount;
    this.nameDeleteAll = nameDeleteAll;
    this.rvVoteEdit = rvVoteEdit;
    this.rvVoteExpiredSetting = rvVoteExpiredSetting;
    this.btnConfirm = btnConfirm;
  }

  /**
   * Overrides with the narrower NestedScrollView return type, which Java allows as a covariant
   * return, so callers get the scroll view without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return scrollView;
  }

  @NonNull
  public static SearchScrollBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attach false, the caller receives a detached root and the attach
    // branch is never taken.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchScrollBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes inflate return the layout root that bind needs. Attaching is a separate
    // addView that requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_vote_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up every view by id; throws naming the first one that is missing. */
  @NonNull
  public static SearchScrollBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the throw after this block with id still set to the view just
    // tried; success returns from inside the block.
    missingId: {
      id = R.id.cl_name_count;
      ConstraintLayout clNameCount = ViewBindings.findChildViewById(rootView, id);
      if (clNameCount == null) {
        break missingId;
      }
      id = R.id.et_vote_edit_title;
      EditText etVoteEditTitle = ViewBindings.findChildViewById(rootView, id);
      if (etVoteEditTitle == null) {
        break missingId;
      }
      id = R.id.tv_name_count;
      TextView tvNameCount = ViewBindings.findChildViewById(rootView, id);
      if (tvNameCount == null) {
        break missingId;
      }
      id = R.id.name_delete_all;
      ImageView nameDeleteAll = ViewBindings.findChildViewById(rootView, id);
      if (nameDeleteAll == null) {
        break missingId;
      }
      // Worked case: if rv_vote_edit is missing, the first four lookups pass, id is rv_vote_edit
      // when the check breaks, and the exception names it. The last two views are never searched.
      id = R.id.rv_vote_edit;
      RecyclerView rvVoteEdit = ViewBindings.findChildViewById(rootView, id);
      if (rvVoteEdit == null) {
        break missingId;
      }
      id = R.id.rv_vote_expired_setting;
      RecyclerView rvVoteExpiredSetting = ViewBindings.findChildViewById(rootView, id);
      if (rvVoteExpiredSetting == null) {
        break missingId;
      }
      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }
      // Reached only when all seven views were found. The root must be a NestedScrollView for this
      // cast.
      return new SearchScrollBinding((NestedScrollView) rootView, clNameCount, etVoteEditTitle, tvNameCount, nameDeleteAll, rvVoteEdit, rvVoteExpiredSetting, btnConfirm);
    }
    // Turns the integer id into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
