/*
 * Holds the views of the academy post form so callers reach them without their own lookups: the
 * toolbar, the name field with its counter and clear icon, the link field, the two titles and the
 * submit button. A binding comes from inflate, which builds the layout and passes its root to
 * bind, or from bind alone on a view inflated elsewhere. Both end in the constructor, which only
 * stores what it is given.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.cyrerio.compat.BaseToolbar;
import com.cyrerio.uni.R;

/** View binding of activity_academy_post.xml. */
public final class ActivityAcademyPostBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final BaseToolbar toolbar;

  @NonNull
  public final EditText nameEdit;

  @NonNull
  public final TextView nameCount;

  @NonNull
  public final ImageView nameClear;

  @NonNull
  public final EditText youtubeLinkEdit;

  @NonNull
  public final TextView nameTitle;

  @NonNull
  public final TextView youtubeTitle;

  @NonNull
  public final TextView btnSubmit;

  public ActivityAcademyPostBinding(@NonNull LinearLayout root, @NonNull BaseToolbar toolbar, @NonNull EditText nameEdit, @NonNull TextView nameCount, @NonNull ImageView nameClear, @NonNull EditText youtubeLinkEdit, @NonNull TextView nameTitle, @NonNull TextView youtubeTitle, @NonNull TextView btnSubmit) {
    this.root = root;
    this.toolbar = toolbar;
    this.nameEdit = nameEdit;
    this.nameCount = nameCount;
    this.nameClear = nameClear;
    this.youtubeLinkEdit = youtubeLinkEdit;
    this.nameTitle = nameTitle;
    this.youtubeTitle = youtubeTitle;
    this.btnSubmit = btnSubmit;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ActivityAcademyPostBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater drops the root's XML layout parameters, because it can only
    // build them for a known parent type.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAcademyPostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when attaching: inflating with attach set returns the parent, not the
    // layout root that bind needs, while passing the parent still gives the root its layout
    // parameters.
    View view = inflater.inflate(R.layout.activity_academy_post, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ActivityAcademyPostBinding bind(@NonNull View rootView) {
    // The root must be the layout's LinearLayout or the cast throws; each child is looked up by id
    // anywhere under it.
    return new ActivityAcademyPostBinding((LinearLayout) rootView, rootView.findViewById(R.id.toolbar), rootView.findViewById(R.id.name_edit), rootView.findViewById(R.id.name_count), rootView.findViewById(R.id.name_clear), rootView.findViewById(R.id.youtube_link_edit), rootView.findViewById(R.id.name_title), rootView.findViewById(R.id.youtube_title), rootView.findViewById(R.id.btn_submit));
  }
}
