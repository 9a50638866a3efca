/*
 * Binds a scrollable page with two LinearLayout containers and two ConstraintLayout sections; it
 * has only a constructor, and the NestedScrollView itself is the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class ScrollPageBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout topContainer;

  @NonNull
  public final ConstraintLayout firstSection;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final ConstraintLayout lastSection;

  /**
   * The LinearLayout pair and the ConstraintLayout pair each share a type, so the order top,
   * first, bottom, last decides which field gets which view.
   */
  public ScrollPageBinding(@NonNull NestedScrollView scrollView,
      @NonNull LinearLayout topContainer, @NonNull ConstraintLayout firstSection,
      @NonNull LinearLayout bottomContainer, @NonNull ConstraintLayout lastSection) {
    this.scrollView = scrollView;
    this.topContainer = topContainer;
    this.firstSection = firstSection;
    this.bottomContainer = bottomContainer;
    this.lastSection = lastSection;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // There is no separate root field; getRoot hands back the scroll view.
    return scrollView;
  }
}
