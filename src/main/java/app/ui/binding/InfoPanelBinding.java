package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the icon and text labels of an info panel under a ConstraintLayout root.
 */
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

}
