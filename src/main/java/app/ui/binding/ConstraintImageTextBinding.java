/*
 * Inflates a layout resource and binds four required children under its ConstraintLayout root: a
 * container, an ImageView and two TextViews. Both inflate overloads end in bind. bind checks each
 * child by id in a fixed order and either builds the binding or throws an exception naming the
 * first id it could not find.
 */
package app.ui.binding;

import com.cyrerio.uni.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintImageTextBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout addVideoAvatarContainer;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView removeAvatarText;

  @NonNull
  public final TextView replaceAvatarText;

  public ConstraintImageTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout addVideoAvatarContainer, @NonNull ImageView avatar,
      @NonNull TextView removeAvatarText, @NonNull TextView replaceAvatarText) {
    this.rootView = rootView;
    this.addVideoAvatarContainer = addVideoAvatarContainer;
    this.avatar = avatar;
    this.removeAvatarText = removeAvatarText;
    this.replaceAvatarText = replaceAvatarText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

    @NonNull
    public static ConstraintImageTextBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root's layout_ attributes from XML are not turned into
        // LayoutParams. The caller must supply those when it later adds the view to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConstraintImageTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches the view itself, so bind always receives the layout's own root
        // rather than the parent. When attachToParent is true, the addView below needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.dialog_password_set_success, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConstraintImageTextBinding bind(@NonNull View rootView) {
        // id is reassigned before every lookup, so after any break it still holds the id of the
        // view that was missing.
        int id;
        // The labelled block gives one exit for failures: a null lookup breaks past the return to
        // the throw below. For example, if add_video_avatar_container is found but avatar is not,
        // id equals R.id.avatar at the break and the message names that resource.
        missingId: {
            id = R.id.add_video_avatar_container;
            ConstraintLayout addVideoAvatarContainer = ViewBindings.findChildViewById(rootView, id);
            if (addVideoAvatarContainer == null) {
                break missingId;
            }
            id = R.id.avatar;
            ImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }
            id = R.id.remove_avatar_text;
            TextView removeAvatarText = ViewBindings.findChildViewById(rootView, id);
            if (removeAvatarText == null) {
                break missingId;
            }
            id = R.id.replace_avatar_text;
            TextView replaceAvatarText = ViewBindings.findChildViewById(rootView, id);
            if (replaceAvatarText == null) {
                break missingId;
            }
            // Reached only when all four lookups succeed. The root must also be a
            // ConstraintLayout, or this cast throws ClassCastException.
            return new ConstraintImageTextBinding((ConstraintLayout) rootView, addVideoAvatarContainer, avatar, removeAvatarText, replaceAvatarText);
        }
        // getResourceName turns the int id into its readable package:type/entry form for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws NullPointerException even though nothing was dereferenced. It signals a layout
        // that lacks a view this binding requires.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
