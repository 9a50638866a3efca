/*
 * Wraps the root of R.layout.activity_report and looks up its toolbar, the layout container, the
 * photo area, the choose_photo list and the submit text once, in the private constructor, so
 * callers read fields instead of searching the tree. Both inflate overloads and bind end in that
 * constructor. The root must be a LinearLayout or the cast there throws ClassCastException.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.cyrerio.compat.BaseToolbar;
import com.cyrerio.uni.R;

/**
 * View binding of activity_report (read by ReportActivity): toolbar, the reason rows (layout), the photo picker and submit.
 */
public final class ActivityReportBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;
    @NonNull public final BaseToolbar toolbar;
    @NonNull public final LinearLayout layout;
    @NonNull public final LinearLayout photoArea;
    @NonNull public final RecyclerView choosePhoto;
    @NonNull public final TextView submit;

    /**
     * Each findViewById also checks root itself and returns null for an id the layout lacks, and
     * the constructor stores that result without checking it.
     */
    private ActivityReportBinding(View root) {
        rootView = (LinearLayout) root;
        toolbar = root.findViewById(R.id.toolbar);
        layout = root.findViewById(R.id.layout);
        photoArea = root.findViewById(R.id.photo_area);
        choosePhoto = root.findViewById(R.id.choose_photo);
        submit = root.findViewById(R.id.submit);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityReportBinding bind(@NonNull View root) {
        return new ActivityReportBinding(root);
    }

    @NonNull
    public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attachToRoot false lets the inflater build LayoutParams
        // from parent while still returning the inflated view. With true it would return parent
        // instead, and the LinearLayout cast would get the wrong view. attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_report, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ActivityReportBinding(root);
    }
}
