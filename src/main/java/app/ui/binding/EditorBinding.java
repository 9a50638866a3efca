/*
 * Inflates the activity_feedback layout and keeps its views: two edit texts, four icons, two
 * recycler views and three text views under a ConstraintLayout root. inflate is the entry point:
 * it builds the tree and fills every field by id, and getRoot returns that tree's root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.cyrerio.uni.R;

public final class EditorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView hintView;

  @NonNull
  public final AppCompatEditText firstEditText;

  @NonNull
  public final AppCompatEditText secondEditText;

  @NonNull
  public final ImageView firstIconView;

  @NonNull
  public final ImageView secondIconView;

  @NonNull
  public final ImageView thirdIconView;

  @NonNull
  public final ImageView fourthIconView;

  @NonNull
  public final RecyclerView firstRecyclerView;

  @NonNull
  public final RecyclerView secondRecyclerView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  public EditorBinding(@NonNull ConstraintLayout rootView, @NonNull TextView hintView,
      @NonNull AppCompatEditText firstEditText, @NonNull AppCompatEditText secondEditText,
      @NonNull ImageView firstIconView, @NonNull ImageView secondIconView,
      @NonNull ImageView thirdIconView, @NonNull ImageView fourthIconView,
      @NonNull RecyclerView firstRecyclerView, @NonNull RecyclerView secondRecyclerView,
      @NonNull TextView firstTextView, @NonNull TextView secondTextView) {
    this.rootView = rootView;
    this.hintView = hintView;
    this.firstEditText = firstEditText;
    this.secondEditText = secondEditText;
    this.firstIconView = firstIconView;
    this.secondIconView = secondIconView;
    this.thirdIconView = thirdIconView;
    this.fourthIconView = fourthIconView;
    this.firstRecyclerView = firstRecyclerView;
    this.secondRecyclerView = secondRecyclerView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static EditorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed and attachToParent is false, so the new tree is detached and its root
    // gets no layout params from a parent. The returned root is not yet part of any hierarchy.
    View root = inflater.inflate(R.layout.activity_feedback, null, false);
    // Ids map to fields by position: submit to hintView, contact_input and suggestion_input to the
    // two edit texts, back, log_check, log_info and log_upload to the four icons, image_list and
    // video_list to the recycler views, and contact_title and problem_title to the last two texts.
    // If the layout's top element is not a ConstraintLayout, the cast throws ClassCastException.
    return new EditorBinding((ConstraintLayout) root, root.findViewById(R.id.submit),
        root.findViewById(R.id.contact_input), root.findViewById(R.id.suggestion_input),
        root.findViewById(R.id.back), root.findViewById(R.id.log_check),
        root.findViewById(R.id.log_info), root.findViewById(R.id.log_upload),
        root.findViewById(R.id.image_list), root.findViewById(R.id.video_list),
        root.findViewById(R.id.contact_title), root.findViewById(R.id.problem_title));
  }
}
