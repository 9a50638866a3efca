package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Only the root is kept; the four text views passed in are not stored in any field.
 */
public final class FourTextBinding2 implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * The text views must still be supplied, though this class keeps no reference to them.
     */
    public FourTextBinding2(@NonNull ConstraintLayout root, @NonNull TextView firstText, @NonNull TextView secondText,
                            @NonNull TextView thirdText, @NonNull TextView fourthText) {
        this.root = root;
    }

    /**
     * Returns the root passed to the constructor.
     */
    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
