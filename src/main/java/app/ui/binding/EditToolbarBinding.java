/*
 * Holds typed references for a LinearLayout root that combines a toolbar and its title, an edit
 * field, two image views, three reply-mention text views and a submit text view. There is no
 * inflate or bind method. The fourteen children are supplied to the constructor by the code that
 * finds them, and the binding only stores them and returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valdator.app.widget.corner.LitCornerImageView;
import com.cyrerio.compat.BaseToolbar;

public final class EditToolbarBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView append;

  @NonNull
  public final TextView append2;

  @NonNull
  public final ConstraintLayout appendInner;

  @NonNull
  public final ConstraintLayout appendOuter;

  @NonNull
  public final AppCompatEditText edit;

  /**
   * Unlike imageView2, this one is a corner image view, so code that needs its corner-specific
   * methods should use this field without a cast.
   */
  @NonNull
  public final LitCornerImageView imageView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ConstraintLayout llEditText;

  @NonNull
  public final BaseToolbar toolbar;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  @NonNull
  public final TextView tvReplyMention;

  @NonNull
  public final TextView tvReplyMention2;

  @NonNull
  public final TextView tvReplyMention3;

  @NonNull
  public final AppCompatTextView tvSubmit;

  /**
   * Many parameters share a type: four TextViews, three AppCompatTextViews and three
   * ConstraintLayouts. An AppCompatTextView is also accepted where a TextView is expected, so a
   * mistake in argument order compiles silently.
   */
  public EditToolbarBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView append, @NonNull TextView append2,
      @NonNull ConstraintLayout appendInner, @NonNull ConstraintLayout appendOuter,
      @NonNull AppCompatEditText edit, @NonNull LitCornerImageView imageView,
      @NonNull ImageView imageView2, @NonNull ConstraintLayout llEditText,
      @NonNull BaseToolbar toolbar, @NonNull AppCompatTextView toolbarTitle,
      @NonNull TextView tvReplyMention, @NonNull TextView tvReplyMention2,
      @NonNull TextView tvReplyMention3, @NonNull AppCompatTextView tvSubmit) {
    this.rootView = rootView;
    this.append = append;
    this.append2 = append2;
    this.appendInner = appendInner;
    this.appendOuter = appendOuter;
    this.edit = edit;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.llEditText = llEditText;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvReplyMention = tvReplyMention;
    this.tvReplyMention2 = tvReplyMention2;
    this.tvReplyMention3 = tvReplyMention3;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the LinearLayout root typed as View, as the ViewBinding interface requires.
    return rootView;
  }
}
