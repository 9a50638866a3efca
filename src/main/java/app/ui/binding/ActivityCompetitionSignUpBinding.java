/*
 * Gives typed access to the competition sign-up screen's views: the toolbar, the works list, the
 * submit text and the Facebook and WhatsApp fields. inflate creates the layout and passes its root
 * to bind, which looks each child up by id and hands them to the constructor to store. bind can
 * also wrap a view that was inflated elsewhere.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.cyrerio.compat.BaseToolbar;
import com.cyrerio.uni.R;

/** View binding of activity_competition_sign_up.xml. */
public final class ActivityCompetitionSignUpBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final BaseToolbar toolbar;

  @NonNull
  public final RecyclerView rvCompetitionWorks;

  @NonNull
  public final TextView tvCompetitionSignUpSubmit;

  @NonNull
  public final EditText etCompetitionSignUpFacebook;

  @NonNull
  public final EditText etCompetitionSignUpWhatsapp;

  public ActivityCompetitionSignUpBinding(@NonNull LinearLayout root, @NonNull BaseToolbar toolbar, @NonNull RecyclerView rvCompetitionWorks, @NonNull TextView tvCompetitionSignUpSubmit, @NonNull EditText etCompetitionSignUpFacebook, @NonNull EditText etCompetitionSignUpWhatsapp) {
    this.root = root;
    this.toolbar = toolbar;
    this.rvCompetitionWorks = rvCompetitionWorks;
    this.tvCompetitionSignUpSubmit = tvCompetitionSignUpSubmit;
    this.etCompetitionSignUpFacebook = etCompetitionSignUpFacebook;
    this.etCompetitionSignUpWhatsapp = etCompetitionSignUpWhatsapp;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ActivityCompetitionSignUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root carries no layout parameters from the XML until it is
    // added somewhere with its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompetitionSignUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached so that inflate returns the layout's own root rather than the parent; a given
    // parent is used only to build layout parameters.
    View view = inflater.inflate(R.layout.activity_competition_sign_up, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ActivityCompetitionSignUpBinding bind(@NonNull View rootView) {
    // The root is cast to LinearLayout, and the five children are looked up by id in the order
    // that the constructor takes them.
    return new ActivityCompetitionSignUpBinding((LinearLayout) rootView, rootView.findViewById(R.id.toolbar), rootView.findViewById(R.id.rv_competition_works), rootView.findViewById(R.id.tv_competition_sign_up_submit), rootView.findViewById(R.id.et_competition_sign_up_facebook), rootView.findViewById(R.id.et_competition_sign_up_whatsapp));
  }
}
