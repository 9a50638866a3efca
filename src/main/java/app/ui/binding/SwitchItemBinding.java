/*
 * Binds a settings row with a switch and a label. inflate builds item_setting_switch against
 * parent, optionally adds it, and fetches both children by id into the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrerio.uni.R;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.rong.imkit.widget.switchbutton.SwitchButton;

public final class SwitchItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final SwitchButton switchButton;
    @NonNull
    public final AppCompatTextView label;

    public SwitchItemBinding(@NonNull ConstraintLayout root, @NonNull SwitchButton switchButton,
                             @NonNull AppCompatTextView label) {
        this.root = root;
        this.switchButton = switchButton;
        this.label = label;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static SwitchItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach false keeps inflate's return value the row itself. A requested attach is done
        // with addView and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_setting_switch, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Arguments follow the constructor order, switch then label, and the row root must be a
        // ConstraintLayout.
        return new SwitchItemBinding((ConstraintLayout) root, root.findViewById(R.id.switch_button), root.findViewById(R.id.label));
    }
}
