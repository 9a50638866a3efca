/*
 * Holds the views of the name-and-labels editing dialog: two text inputs, the label area with its
 * flow layout and empty text, the recreate switch row and the start button. Callers either inflate
 * the layout through this class or pass an inflated root to bind. Both routes end in the private
 * constructor, which casts the root to LinearLayout and looks up each child with findViewById.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import com.cyrerio.uni.R;
import com.cyrerio.uni.business.feature.view.FlowLayout;

/**
 * Binding of dialog_modify_name (ModifyBudDialog): name and description of a work, its labels, and the recreate switch (ProfileEditBinding is the content editor's).
 */
public final class DialogModifyNameBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;
    @NonNull public final TextView title;
    @NonNull public final EditText editName;
    @NonNull public final EditText editDesc;
    @NonNull public final RelativeLayout labelRl;
    @NonNull public final FlowLayout flowLayout;
    @NonNull public final TextView empty;
    @NonNull public final LinearLayout recreateArea;
    @NonNull public final ImageView recreateQuestion;
    @NonNull public final SwitchCompat recreateSwitch;
    @NonNull public final TextView start;

    /**
     * Takes a plain View, so the LinearLayout cast is the only type check on the root. Each
     * findViewById result takes its type from the field it is assigned to.
     */
    private DialogModifyNameBinding(View root) {
        rootView = (LinearLayout) root;
        title = root.findViewById(R.id.title);
        editName = root.findViewById(R.id.edit_name);
        editDesc = root.findViewById(R.id.edit_desc);
        labelRl = root.findViewById(R.id.label_rl);
        flowLayout = root.findViewById(R.id.flow_layout);
        empty = root.findViewById(R.id.empty);
        recreateArea = root.findViewById(R.id.recreate_area);
        recreateQuestion = root.findViewById(R.id.recreate_question);
        recreateSwitch = root.findViewById(R.id.recreate_switch);
        start = root.findViewById(R.id.start);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogModifyNameBinding bind(@NonNull View root) {
        return new DialogModifyNameBinding(root);
    }

    @NonNull
    public static DialogModifyNameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogModifyNameBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the returned view is the dialog's root and not the
        // parent. When attachToParent is true, the view is added on the next line, and parent must
        // then be non-null.
        View root = inflater.inflate(R.layout.dialog_modify_name, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new DialogModifyNameBinding(root);
    }
}
