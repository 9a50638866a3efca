/*
 * Holds a LinearLayout row with a check icon and a RadioGroup of four RadioButtons named one_plus,
 * one_more, no and youmu. Only a constructor exists, and the group and its buttons are passed as
 * separate arguments.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class RadioOptionsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final ImageView icon_check;
    @NonNull
    public final RadioButton one_plus;

    @NonNull
    public final RadioButton one_more;

    @NonNull
    public final RadioButton no;

    @NonNull
    public final RadioButton youmu;

    @NonNull
    public final RadioGroup rgOptions;
    /**
     * The parameter order matches the field order: root, icon_check, the four buttons in declared
     * order, then rgOptions.
     */
    public RadioOptionsBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon_check, @NonNull RadioButton one_plus, @NonNull RadioButton one_more, @NonNull RadioButton no, @NonNull RadioButton youmu, @NonNull RadioGroup rgOptions) {
        this.rootView = rootView;
        this.icon_check = icon_check;
        this.one_plus = one_plus;
        this.one_more = one_more;
        this.no = no;
        this.youmu = youmu;
        this.rgOptions = rgOptions;
    }
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
