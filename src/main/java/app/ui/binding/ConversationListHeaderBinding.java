/*
 * Wraps R.layout.conversation_list_header: inflate builds it under an optional parent and bind
 * passes the root with two looked-up children, friends_cl and title_text, to the private
 * constructor. The lookups are not checked, and a cast of null succeeds in Java, so an absent
 * child gives a null field instead of an exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrerio.uni.R;

/**
 * The conversation list page: the "friends playing" bar (hidden until someone plays) above the
 * IM kit's list, which the fragment adds to root.
 */
public final class ConversationListHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ConstraintLayout friendsCl;

  @NonNull
  public final TextView titleText;

  private ConversationListHeaderBinding(@NonNull LinearLayout root, @NonNull ConstraintLayout friendsCl,
      @NonNull TextView titleText) {
    this.root = root;
    this.friendsCl = friendsCl;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ConversationListHeaderBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attach is false here and done by hand, so bind gets the layout root; a true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.conversation_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationListHeaderBinding bind(@NonNull View rootView) {
    // The casts throw only when a found view or the root has another type, never on null.
    return new ConversationListHeaderBinding((LinearLayout) rootView,
        (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.friends_cl),
        (TextView) ViewBindings.findChildViewById(rootView, R.id.title_text));
  }
}
