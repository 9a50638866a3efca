/*
 * Binds a page of text inputs with clear icons, several lists, a toolbar and a bottom sheet with a
 * confirm button. Both inflate overloads build the layout and lead to bind, which looks up sixteen
 * child views and casts each one. Because the constructor is private, these static methods are the
 * only way to get an instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrerio.uni.R;

import com.cyrerio.compat.BaseToolbar;
import com.cyrerio.uni.business.components.UniListView;

public final class SearchPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final Button submit;

  @NonNull
  public final TextView title;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView clear;

  @NonNull
  public final UniListView list;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final BaseToolbar toolbar;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final EditText editName;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView question;

  @NonNull
  public final ConstraintLayout bottomSendSheet;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final RecyclerView rvShare;

  /**
   * Private, so callers cannot assemble a binding from arbitrary views; the seventeen arguments
   * are stored one to one.
   */
  private SearchPageBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout contentLayout, @NonNull Button submit, @NonNull TextView title, @NonNull EditText editText, @NonNull ImageView clear, @NonNull UniListView list, @NonNull ImageView icon, @NonNull RecyclerView recyclerView, @NonNull BaseToolbar toolbar, @NonNull TextView cancelTv, @NonNull EditText editName, @NonNull ImageView ivClear, @NonNull ImageView question, @NonNull ConstraintLayout bottomSendSheet, @NonNull TextView btnConfirm, @NonNull RecyclerView rvShare) {
    this.root = root;
    this.contentLayout = contentLayout;
    this.submit = submit;
    this.title = title;
    this.editText = editText;
    this.clear = clear;
    this.list = list;
    this.icon = icon;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.cancelTv = cancelTv;
    this.editName = editName;
    this.ivClear = ivClear;
    this.question = question;
    this.bottomSendSheet = bottomSendSheet;
    this.btnConfirm = btnConfirm;
    this.rvShare = rvShare;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static SearchPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because otherwise the addView below runs
   * on it; the one-argument overload passes null with false.
   */
  @NonNull
  public static SearchPageBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating detached lets a non-null parent supply layout params while the attach step below
    // stays explicit.
    View root = inflater.inflate(R.layout.activity_friend_select_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes a view already inflated from the page layout; rootView itself must be a
   * ConstraintLayout.
   */
  @NonNull
  public static SearchPageBinding bind(@NonNull View rootView) {
    // Lookups are not null-checked here, so all sixteen ids must exist in the layout for the
    // non-null fields to hold, and each cast throws ClassCastException when an id is on another
    // view class. Pairs of one type, such as editText and editName or recyclerView and rvShare,
    // rely on argument order to land in the right field.
    return new SearchPageBinding((ConstraintLayout) rootView,
        (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.content_layout),
        (Button) ViewBindings.findChildViewById(rootView, R.id.submit),
        (TextView) ViewBindings.findChildViewById(rootView, R.id.title),
        (EditText) ViewBindings.findChildViewById(rootView, R.id.edit_text),
        (ImageView) ViewBindings.findChildViewById(rootView, R.id.clear),
        (UniListView) ViewBindings.findChildViewById(rootView, R.id.list),
        (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon),
        (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recycler_view),
        (BaseToolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar),
        (TextView) ViewBindings.findChildViewById(rootView, R.id.cancel_tv),
        (EditText) ViewBindings.findChildViewById(rootView, R.id.edit_name),
        (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_clear),
        (ImageView) ViewBindings.findChildViewById(rootView, R.id.question),
        (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.bottom_send_sheet),
        (TextView) ViewBindings.findChildViewById(rootView, R.id.btn_confirm),
        (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rv_share));
  }
}
