/*
 * Binds view_image_text_item, a LinearLayout row with an icon and a label. Both inflate overloads
 * and bind go through the private constructor. The constructor casts the root and reads the two
 * children with findViewById.
 */
package app.ui.binding;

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
 * Binding of view_image_text_item, one work type in the selector (WorkTypeSelectorFlowView): icon and label in a tappable row (itemRoot).
 */
public final class ImageTextItemBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;
    @NonNull public final LinearLayout itemRoot;
    @NonNull public final ImageView commonImageTextIv;
    @NonNull public final TextView commonImageTextTv;

    private ImageTextItemBinding(View root) {
        rootView = (LinearLayout) root;
        // itemRoot is the same object as rootView, not a separate child, so listeners or state set
        // on one show on the other.
        itemRoot = rootView;
        commonImageTextIv = root.findViewById(R.id.common_image_text_iv);
        commonImageTextTv = root.findViewById(R.id.common_image_text_tv);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Only wraps the constructor and makes no missing-id check.
     */
    @NonNull
    public static ImageTextItemBinding bind(@NonNull View root) {
        return new ImageTextItemBinding(root);
    }

    @NonNull
    public static ImageTextItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageTextItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_image_text_item, parent, false);
        // A true flag needs a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return new ImageTextItemBinding(root);
    }
}
