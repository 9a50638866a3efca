/*
 * Gives typed access to the fifteen views of the activity_change_url layout: a LinearLayout root
 * and fourteen children found by id. Both inflate overloads end in bind. bind looks up each child
 * in a fixed order and either builds the holder or throws, naming the first id it could not find.
 * All fields are final, so one binding stays tied to the one root view it was built from.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cyrerio.uni.R;

/**
 * View binding of R.layout.activity_change_url, the developer settings screen (ChangeActivity).
 */
public final class ActivityChangeUrlBinding implements ViewBinding {
  /**
   * getRoot hands this out typed only as View, so callers that need LinearLayout methods read this
   * public field instead.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SwitchCompat switchDebugTool;

  @NonNull
  public final TextView adMob;

  @NonNull
  public final TextView current;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView uid;

  @NonNull
  public final TextView copyUid;

  @NonNull
  public final EditText currentMsHeader;

  @NonNull
  public final TextView serverConfigConfirm;

  @NonNull
  public final TextView hotUpdateBtn;

  @NonNull
  public final TextView languageBtn;

  @NonNull
  public final TextView dataTrack;

  @NonNull
  public final EditText webUrl;

  @NonNull
  public final TextView webConfirmBtn;

  @NonNull
  public final TextView unityProcessBtn;

  /**
   * Private, so instances come only from bind, which has already found every argument; the
   * constructor itself checks nothing and only stores.
   */
  private ActivityChangeUrlBinding(@NonNull LinearLayout rootView, @NonNull SwitchCompat switchDebugTool, @NonNull TextView adMob, @NonNull TextView current, @NonNull RadioGroup radioGroup, @NonNull TextView uid, @NonNull TextView copyUid, @NonNull EditText currentMsHeader, @NonNull TextView serverConfigConfirm, @NonNull TextView hotUpdateBtn, @NonNull TextView languageBtn, @NonNull TextView dataTrack, @NonNull EditText webUrl, @NonNull TextView webConfirmBtn, @NonNull TextView unityProcessBtn) {
    this.rootView = rootView;
    this.switchDebugTool = switchDebugTool;
    this.adMob = adMob;
    this.current = current;
    this.radioGroup = radioGroup;
    this.uid = uid;
    this.copyUid = copyUid;
    this.currentMsHeader = currentMsHeader;
    this.serverConfigConfirm = serverConfigConfirm;
    this.hotUpdateBtn = hotUpdateBtn;
    this.languageBtn = languageBtn;
    this.dataTrack = dataTrack;
    this.webUrl = webUrl;
    this.webConfirmBtn = webConfirmBtn;
    this.unityProcessBtn = unityProcessBtn;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeUrlBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing, so the root's layout parameters from the XML
    // are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeUrlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is always told not to attach, and the view is added by hand below. With attach
    // on, LayoutInflater returns the parent rather than the inflated view, and the LinearLayout
    // cast in bind would then fail.
    View root = inflater.inflate(R.layout.activity_change_url, parent, false);
    // If attachToParent is true and parent is null, this throws NullPointerException after
    // inflation has already happened.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeUrlBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; breaking out of the labeled block leaves it set to
    // the missing view's id for the error message below.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first miss, so only the earliest absent view is
      // reported even when several are missing. findChildViewById searches the root's children,
      // not the root itself. The result is inferred as the declared type, so a view of another
      // class under this id throws ClassCastException.
      id = R.id.switch_debug_tool;
      SwitchCompat switchDebugTool = ViewBindings.findChildViewById(rootView, id);
      if (switchDebugTool == null) {
        break missingId;
      }

      id = R.id.ad_mob;
      TextView adMob = ViewBindings.findChildViewById(rootView, id);
      if (adMob == null) {
        break missingId;
      }

      id = R.id.current;
      TextView current = ViewBindings.findChildViewById(rootView, id);
      if (current == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.uid;
      TextView uid = ViewBindings.findChildViewById(rootView, id);
      if (uid == null) {
        break missingId;
      }

      id = R.id.copy_uid;
      TextView copyUid = ViewBindings.findChildViewById(rootView, id);
      if (copyUid == null) {
        break missingId;
      }

      id = R.id.current_ms_header;
      EditText currentMsHeader = ViewBindings.findChildViewById(rootView, id);
      if (currentMsHeader == null) {
        break missingId;
      }

      id = R.id.server_config_confirm;
      TextView serverConfigConfirm = ViewBindings.findChildViewById(rootView, id);
      if (serverConfigConfirm == null) {
        break missingId;
      }

      id = R.id.hot_update_btn;
      TextView hotUpdateBtn = ViewBindings.findChildViewById(rootView, id);
      if (hotUpdateBtn == null) {
        break missingId;
      }

      id = R.id.language_btn;
      TextView languageBtn = ViewBindings.findChildViewById(rootView, id);
      if (languageBtn == null) {
        break missingId;
      }

      id = R.id.data_track;
      TextView dataTrack = ViewBindings.findChildViewById(rootView, id);
      if (dataTrack == null) {
        break missingId;
      }

      id = R.id.web_url;
      EditText webUrl = ViewBindings.findChildViewById(rootView, id);
      if (webUrl == null) {
        break missingId;
      }

      id = R.id.web_confirm_btn;
      TextView webConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (webConfirmBtn == null) {
        break missingId;
      }

      id = R.id.unity_process_btn;
      TextView unityProcessBtn = ViewBindings.findChildViewById(rootView, id);
      if (unityProcessBtn == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups found a view; the cast requires the root to be a
      // LinearLayout.
      return new ActivityChangeUrlBinding((LinearLayout) rootView, switchDebugTool, adMob, current, radioGroup, uid, copyUid, currentMsHeader, serverConfigConfirm, hotUpdateBtn, languageBtn, dataTrack, webUrl, webConfirmBtn, unityProcessBtn);
    }
    // Example: if R.id.uid is absent, id still equals R.id.uid here, and getResourceName gives the
    // full name in package:type/entry form, ending in :id/uid.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
