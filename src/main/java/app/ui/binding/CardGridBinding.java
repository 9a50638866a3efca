/*
 * Holds typed references to the views of a ConstraintLayout screen: a toolbar, a RecyclerView, a
 * guide row (llGuide) with four CardViews, and three TextViews. There is no inflate or bind method
 * here, so whoever creates it must find each view and pass it to the constructor. getRoot then
 * hands back the ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrerio.compat.BaseToolbar;

import androidx.viewbinding.ViewBinding;

public final class CardGridBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView cvLikesGuide1;

  @NonNull
  public final CardView cvLikesGuide2;

  @NonNull
  public final CardView cvLikesGuide3;

  @NonNull
  public final CardView cvLikesGuide4;

  @NonNull
  public final LinearLayout llGuide;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final BaseToolbar vToolbar;

  @NonNull
  public final TextView wholeRv;

  @NonNull
  public final TextView wholeText1;

  @NonNull
  public final TextView wholeText2;

  /**
   * Assigns each argument to the field of the same name. The arguments come in the same order as
   * the fields.
   */
  public CardGridBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvLikesGuide1,
      @NonNull CardView cvLikesGuide2, @NonNull CardView cvLikesGuide3,
      @NonNull CardView cvLikesGuide4, @NonNull LinearLayout llGuide, @NonNull RecyclerView rvList,
      @NonNull BaseToolbar vToolbar, @NonNull TextView wholeRv, @NonNull TextView wholeText1,
      @NonNull TextView wholeText2) {
    this.rootView = rootView;
    this.cvLikesGuide1 = cvLikesGuide1;
    this.cvLikesGuide2 = cvLikesGuide2;
    this.cvLikesGuide3 = cvLikesGuide3;
    this.cvLikesGuide4 = cvLikesGuide4;
    this.llGuide = llGuide;
    this.rvList = rvList;
    this.vToolbar = vToolbar;
    this.wholeRv = wholeRv;
    this.wholeText1 = wholeText1;
    this.wholeText2 = wholeText2;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
