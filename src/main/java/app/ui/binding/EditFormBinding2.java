/*
 * Keeps a linear root, header and footer layouts, a back image, a content frame, three inputs and
 * four text views, all given by the caller. Code then reads input values and wires clicks through
 * the fields. getRoot returns the linear layout as the form's attach point.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class EditFormBinding2 implements ViewBinding {
    @NonNull public final LinearLayout rootLayout;
    @NonNull public final RelativeLayout headerLayout;
    @NonNull public final ImageView backImage;
    @NonNull public final EditText nameInput;
    @NonNull public final TextView nameLabel;
    @NonNull public final EditText phoneInput;
    @NonNull public final EditText emailInput;
    @NonNull public final TextView submitText;
    @NonNull public final TextView emailLabel;
    @NonNull public final FrameLayout contentFrame;
    @NonNull public final RelativeLayout footerLayout;
    @NonNull public final TextView cancelText;

    /**
     * The parameter order differs from the field order: emailLabel comes after contentFrame and
     * footerLayout here but is declared before them. The three EditTexts and four TextViews each
     * share a type, so a swapped argument compiles and binds the wrong view.
     */
    public EditFormBinding2(@NonNull LinearLayout rootLayout,
            @NonNull RelativeLayout headerLayout,
            @NonNull ImageView backImage,
            @NonNull EditText nameInput,
            @NonNull TextView nameLabel,
            @NonNull EditText phoneInput,
            @NonNull EditText emailInput,
            @NonNull TextView submitText,
            @NonNull FrameLayout contentFrame,
            @NonNull RelativeLayout footerLayout,
            @NonNull TextView emailLabel,
            @NonNull TextView cancelText) {
        this.rootLayout = rootLayout;
        this.headerLayout = headerLayout;
        this.backImage = backImage;
        this.nameInput = nameInput;
        this.nameLabel = nameLabel;
        this.phoneInput = phoneInput;
        this.emailInput = emailInput;
        this.submitText = submitText;
        this.emailLabel = emailLabel;
        this.contentFrame = contentFrame;
        this.footerLayout = footerLayout;
        this.cancelText = cancelText;
    }

    @Override
    @NonNull
    public View getRoot() {
        // The whole form is attached through this linear layout, so its header, frame and footer
        // sit under it.
        return rootLayout;
    }
}
