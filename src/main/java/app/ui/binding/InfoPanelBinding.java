/*
 * Inflates the dialog_feedback_log layout and exposes its ConstraintLayout root plus two text
 * views, under the field names label_icon and label_txt. inflate is the only factory: it inflates
 * the layout, checks each required id and throws a NullPointerException that names the first one
 * missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrerio.uni.R;

public final class InfoPanelBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView label_icon;

    @NonNull
    public final TextView label_txt;

    public InfoPanelBinding(@NonNull ConstraintLayout rootView, @NonNull TextView label_icon, @NonNull TextView label_txt) {
        this.rootView = rootView;
        this.label_icon = label_icon;
        this.label_txt = label_txt;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** Inflates dialog_feedback_log: its confirm button (label_icon) and its link (label_txt). */
    @NonNull
    public static InfoPanelBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent and attachToRoot false, so the root gets no layout params from a
        // container, and the caller decides where to attach it.
        View rootView = inflater.inflate(R.layout.dialog_feedback_log, null, false);
        // feedback_log_confirm is checked before feedback_log_link, so if both are absent the
        // message names the confirm id.
        TextView labelIcon = ViewBindings.findChildViewById(rootView, R.id.feedback_log_confirm);
        if (labelIcon == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.feedback_log_confirm));
        }
        TextView labelTxt = ViewBindings.findChildViewById(rootView, R.id.feedback_log_link);
        if (labelTxt == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.feedback_log_link));
        }
        // The cast requires the layout's root element to be a ConstraintLayout.
        return new InfoPanelBinding((ConstraintLayout) rootView, labelIcon, labelTxt);
    }
}
