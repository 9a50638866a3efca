/*
 * Binds R.layout.activity_uni_conversation. The single inflate method inflates with no parent, and
 * the private constructor casts the root to LinearLayout and finds the toolbar, the title lines,
 * the header strip and the container by id. There is no bind(View) here, so a tree inflated
 * elsewhere can't be wrapped.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.cyrerio.compat.BaseToolbar;
import com.cyrerio.uni.R;

/**
 * View binding of activity_uni_conversation (read by UniConversationActivity).
 */
public final class ActivityUniConversationBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final BaseToolbar toolbar;
    public final TextView title;
    public final TextView groupCount;
    public final TextView subTitle;
    public final LinearLayout headerArea;
    public final TextView headerContentTv;
    public final TextView headerButtonTv;
    public final ImageView headerClose;
    public final FrameLayout container;

    private ActivityUniConversationBinding(View root) {
        rootView = (LinearLayout) root;
        toolbar = root.findViewById(R.id.toolbar);
        title = root.findViewById(R.id.title);
        groupCount = root.findViewById(R.id.group_count);
        subTitle = root.findViewById(R.id.sub_title);
        headerArea = root.findViewById(R.id.header_area);
        headerContentTv = root.findViewById(R.id.header_content_tv);
        headerButtonTv = root.findViewById(R.id.header_button_tv);
        headerClose = root.findViewById(R.id.header_close);
        container = root.findViewById(R.id.container);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityUniConversationBinding inflate(LayoutInflater inflater) {
        // A null parent gives the root no LayoutParams from the inflater, so the code that adds it
        // supplies them.
        return new ActivityUniConversationBinding(inflater.inflate(R.layout.activity_uni_conversation, null, false));
    }
}
