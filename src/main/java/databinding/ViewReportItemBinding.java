/*
 * Binds one report reason row with findViewById in the constructor. inflate and bind both call the
 * constructor directly, and neither path checks for missing views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.cyrerio.uni.R;

/**
 * View binding of view_report_item, one report reason row (used by ReportActivity): the reason text and its check mark.
 */
public final class ViewReportItemBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;
    @NonNull public final TextView tv;
    @NonNull public final ImageView selectIv;

    /**
     * The root must be a LinearLayout or the cast throws. tv and selectIv are null if their ids
     * are absent.
     */
    private ViewReportItemBinding(View root) {
        rootView = (LinearLayout) root;
        tv = root.findViewById(R.id.tv);
        selectIv = root.findViewById(R.id.select_iv);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewReportItemBinding bind(@NonNull View root) {
        return new ViewReportItemBinding(root);
    }

    @NonNull
    public static ViewReportItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewReportItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_report_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // This path does not go through bind; it builds the binding directly from the freshly
        // inflated root.
        return new ViewReportItemBinding(root);
    }
}
