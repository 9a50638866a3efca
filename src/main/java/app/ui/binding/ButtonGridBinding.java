/*
 * Wraps the sheet's root LinearLayout and its ten TextView rows so that callers can reach each row
 * through a public field. The static bind method builds the binding from an inflated view, and
 * getRoot returns that same root for showing the sheet.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

import com.cyrerio.uni.R;

/**
 * Binding of the manage-work sheet (dailog_manage_game): one row per action on a work, under one
 * root. The fields carry the names ManageBudDialog reads.
 */
public final class ButtonGridBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView editInformation;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView copy;

  @NonNull
  public final TextView setMain;

  @NonNull
  public final TextView modifyFeature;

  @NonNull
  public final TextView modifyWorld;

  @NonNull
  public final TextView dataAnalytics;

  @NonNull
  public final TextView publish;

  @NonNull
  public final TextView takeDown;

  @NonNull
  public final TextView cancel;

  /**
   * All ten rows share the TextView type, so only argument position ties each view to its field.
   * This order must match the order in which bind passes its lookups.
   */
  public ButtonGridBinding(@NonNull LinearLayout rootView,
      @NonNull TextView editInformation,
      @NonNull TextView delete,
      @NonNull TextView copy,
      @NonNull TextView setMain,
      @NonNull TextView modifyFeature,
      @NonNull TextView modifyWorld,
      @NonNull TextView dataAnalytics,
      @NonNull TextView publish,
      @NonNull TextView takeDown,
      @NonNull TextView cancel) {
    this.rootView = rootView;
    this.editInformation = editInformation;
    this.delete = delete;
    this.copy = copy;
    this.setMain = setMain;
    this.modifyFeature = modifyFeature;
    this.modifyWorld = modifyWorld;
    this.dataAnalytics = dataAnalytics;
    this.publish = publish;
    this.takeDown = takeDown;
    this.cancel = cancel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Casts root to LinearLayout, which throws ClassCastException for any other root type, then
   * looks up each row by id. Each generic findViewById result is cast to TextView at the call, so
   * a view of another type under one of these ids also fails here. An id that is not found passes
   * null on with no check.
   */
  @NonNull
  public static ButtonGridBinding bind(@NonNull View root) {
    return new ButtonGridBinding((LinearLayout) root,
        root.findViewById(R.id.edit_information),
        root.findViewById(R.id.delete),
        root.findViewById(R.id.copy),
        root.findViewById(R.id.set_main),
        root.findViewById(R.id.modify_feature),
        root.findViewById(R.id.modify_world),
        root.findViewById(R.id.data_analytics),
        root.findViewById(R.id.publish),
        root.findViewById(R.id.take_down),
        root.findViewById(R.id.cancel));
  }
}
