/*
 * Binds R.layout.activity_unity_test, a LinearLayout holding four TextView and five Button
 * controls. inflate inflates and calls bind, bind finds each control by id and passes them to the
 * public constructor in a fixed order, and the constructor only stores them. Lookups are
 * unchecked, so an absent id becomes a null field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.cyrerio.uni.R;

/** View binding of activity_unity_test.xml. */
public final class ActivityUnityTestBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView btnSend;

  @NonNull
  public final TextView btnFetch;

  @NonNull
  public final TextView btnRegisterListener;

  @NonNull
  public final TextView btnUnregisterListener;

  @NonNull
  public final Button btnPickAudio;

  @NonNull
  public final Button btnPickVideo;

  @NonNull
  public final Button btnQueryProducts;

  @NonNull
  public final Button btnLaunchBilling;

  @NonNull
  public final Button btnRoute;

  /**
   * The four TextView parameters come first and the five Button parameters after. bind relies on
   * that order, and swapping two TextViews would still compile.
   */
  public ActivityUnityTestBinding(@NonNull LinearLayout root, @NonNull TextView btnSend, @NonNull TextView btnFetch, @NonNull TextView btnRegisterListener, @NonNull TextView btnUnregisterListener, @NonNull Button btnPickAudio, @NonNull Button btnPickVideo, @NonNull Button btnQueryProducts, @NonNull Button btnLaunchBilling, @NonNull Button btnRoute) {
    this.root = root;
    this.btnSend = btnSend;
    this.btnFetch = btnFetch;
    this.btnRegisterListener = btnRegisterListener;
    this.btnUnregisterListener = btnUnregisterListener;
    this.btnPickAudio = btnPickAudio;
    this.btnPickVideo = btnPickVideo;
    this.btnQueryProducts = btnQueryProducts;
    this.btnLaunchBilling = btnLaunchBilling;
    this.btnRoute = btnRoute;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ActivityUnityTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnityTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps inflate returning this layout's root rather than parent. Attaching
    // is done by addView, which needs a non-null parent.
    View view = inflater.inflate(R.layout.activity_unity_test, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ActivityUnityTestBinding bind(@NonNull View rootView) {
    // Each findViewById result is inferred to its constructor parameter's type, so a view of
    // another class under one of these ids throws ClassCastException here.
    return new ActivityUnityTestBinding((LinearLayout) rootView, rootView.findViewById(R.id.btn_send), rootView.findViewById(R.id.btn_fetch), rootView.findViewById(R.id.btn_register_listener), rootView.findViewById(R.id.btn_unregister_listener), rootView.findViewById(R.id.btn_pick_audio), rootView.findViewById(R.id.btn_pick_video), rootView.findViewById(R.id.btn_query_products), rootView.findViewById(R.id.btn_launch_billing), rootView.findViewById(R.id.btn_route));
  }
}
