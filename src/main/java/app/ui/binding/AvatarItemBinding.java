/*
 * Holds the ten views of one inflated layout as typed fields, so callers reach them without
 * repeated lookups. inflate builds the tree from R.layout.fragment_verification_detail and hands
 * it to bind. bind finds each child by id, checks it, and only then constructs the binding. A
 * missing child stops bind with a NullPointerException naming that id. The constructor can also be
 * called directly with views obtained elsewhere, and getRoot returns the LinearLayout passed in as
 * root.
 */
package app.ui.binding;

import com.cyrerio.uni.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.cyrerio.uni.business.UniAvatarView;

public final class AvatarItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final UniAvatarView avatar;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RelativeLayout footer;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  /**
   * Arguments are positional, and four of them are TextViews (title, name, subtitle, time), so
   * passing two of those in swapped order still compiles and mislabels the fields; bind passes
   * them in the order declared here.
   */
  public AvatarItemBinding(@NonNull LinearLayout root, @NonNull RelativeLayout header,
      @NonNull TextView title, @NonNull UniAvatarView avatar, @NonNull ImageView badge,
      @NonNull TextView name, @NonNull FrameLayout container, @NonNull RelativeLayout footer,
      @NonNull TextView subtitle, @NonNull TextView time) {
    this.root = root;
    this.header = header;
    this.title = title;
    this.avatar = avatar;
    this.badge = badge;
    this.name = name;
    this.container = container;
    this.footer = footer;
    this.subtitle = subtitle;
    this.time = time;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

    @NonNull
    public static AvatarItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and false, the root stays unattached, and its layout_* attributes are not
        // turned into LayoutParams because there is no parent to generate them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AvatarItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attachToParent false so the inflater can build the root's
        // LayoutParams from it, while attaching is left to the explicit addView below;
        // attachToParent true therefore needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_verification_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AvatarItemBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so when a check breaks out of the labelled block
        // the throw still names the view that was missing; for example, if avatar is absent the
        // lookups stop with id == R.id.avatar and badge and later ids are never searched.
        int id;
        missingId: {
            id = R.id.header;
            // findChildViewById returns null when no descendant of rootView carries the id; the
            // generic result is cast to the declared type, so a view of another class under this
            // id fails with ClassCastException instead of reaching the null check.
            RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.avatar;
            UniAvatarView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }
            id = R.id.badge;
            ImageView badge = ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }
            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }
            id = R.id.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            id = R.id.footer;
            RelativeLayout footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }
            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }
            id = R.id.time;
            TextView time = ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
                break missingId;
            }
            // Reached only after every lookup succeeded; the cast requires the root view itself to
            // be a LinearLayout.
            return new AvatarItemBinding((LinearLayout) rootView, header, title, avatar, badge, name, container, footer, subtitle, time);
        }
        // The resource name, in package:type/entry form, is looked up only on this failure path,
        // to build the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
