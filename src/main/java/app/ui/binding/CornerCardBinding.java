/*
 * Binds a card whose root is a FrameLayout. The card holds a Group, a cover layout, a
 * LitCornerImageView cover, a count text, two more texts, and a title and subtitle. The static
 * bind method is the way in. It looks up the eight child ids in a fixed order and stops at the
 * first one it cannot find, then throws. It builds the holder, with the root cast to FrameLayout,
 * only when all eight are found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;

import com.valdator.app.widget.corner.LitCornerImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cyrerio.uni.R;

/**
 * Holder whose root is a FrameLayout. group is a ConstraintLayout Group, which changes the
 * visibility of the views it references.
 */
public final class CornerCardBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Group group;

  @NonNull
  public final View coverLayout;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final LitCornerImageView coverImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  public CornerCardBinding(@NonNull FrameLayout rootView, @NonNull Group group,
      @NonNull View coverLayout, @NonNull TextView countText, @NonNull TextView textOne,
      @NonNull TextView textTwo, @NonNull LitCornerImageView coverImage,
      @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.group = group;
    this.coverLayout = coverLayout;
    this.countText = countText;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.coverImage = coverImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /** Looks the card's views up under root (view_collection_share_message's ids). */
  @NonNull
  public static CornerCardBinding bind(@NonNull View rootView) {
    // id is reassigned just before every lookup, so when a lookup fails the throw below still
    // holds the id that failed. For example, if cover_image is absent while group through text_two
    // exist, the message names cover_image.
    int id = R.id.group;
    // findChildViewById searches the root's descendants, not the root itself. The result is cast
    // to the variable's type, so a view of another type under this id throws ClassCastException.
    Group group = ViewBindings.findChildViewById(rootView, id);
    if (group != null) {
      id = R.id.cover_layout;
      View coverLayout = ViewBindings.findChildViewById(rootView, id);
      if (coverLayout != null) {
        id = R.id.count_text;
        TextView countText = ViewBindings.findChildViewById(rootView, id);
        if (countText != null) {
          id = R.id.text_one;
          TextView textOne = ViewBindings.findChildViewById(rootView, id);
          if (textOne != null) {
            id = R.id.text_two;
            TextView textTwo = ViewBindings.findChildViewById(rootView, id);
            if (textTwo != null) {
              id = R.id.cover_image;
              LitCornerImageView coverImage = ViewBindings.findChildViewById(rootView, id);
              if (coverImage != null) {
                id = R.id.title_text;
                TextView titleText = ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                  id = R.id.subtitle_text;
                  TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                  if (subtitleText != null) {
                    // The root is cast only after every child is found, so a root of another type
                    // fails here with ClassCastException rather than with the missing-view
                    // message.
                    return new CornerCardBinding((FrameLayout) rootView, group, coverLayout, countText, textOne,
                        textTwo, coverImage, titleText, subtitleText);
                  }
                }
              }
            }
          }
        }
      }
    }
    // getResourceName turns the int id into its package:type/name form for the message.
    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
