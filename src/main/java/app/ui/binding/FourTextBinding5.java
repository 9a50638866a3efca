/*
 * Keeps four text views under a LinearLayout root and can build them itself. inflate creates a
 * detached view tree from a dialog layout and hands four of its texts to the constructor in a
 * fixed order, and getRoot returns the LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class FourTextBinding5 implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final TextView thirdTextView;

  @NonNull
  public final TextView fourthTextView;

  public FourTextBinding5(@NonNull LinearLayout rootView, @NonNull TextView firstTextView,
      @NonNull TextView secondTextView, @NonNull TextView thirdTextView,
      @NonNull TextView fourthTextView) {
    this.rootView = rootView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
    this.fourthTextView = fourthTextView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /** Built on dialog_lit_action: cancel, content, ok and title are the first to fourth texts. */
  @NonNull
  public static FourTextBinding5 inflate(@NonNull android.view.LayoutInflater inflater) {
    // Passing a null parent with false leaves the tree detached, so the caller must attach the
    // root itself.
    View root = inflater.inflate(com.cyrerio.uni.R.layout.dialog_lit_action, null, false);
    // The root cast is the first argument and is evaluated first. A root that is not a
    // LinearLayout therefore throws ClassCastException before any lookup runs.
    return new FourTextBinding5((LinearLayout) root,
        root.findViewById(com.cyrerio.uni.R.id.cancel),
        root.findViewById(com.cyrerio.uni.R.id.content),
        root.findViewById(com.cyrerio.uni.R.id.ok),
        root.findViewById(com.cyrerio.uni.R.id.title));
  }
}
