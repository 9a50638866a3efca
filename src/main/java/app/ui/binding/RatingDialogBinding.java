/*
 * Inflates dialog_edit_rating and keeps its LinearLayout root, the title, the rating EditText, and
 * the cancel and ok text views. inflate checks the ids through nested ifs and returns only when
 * all four are found; otherwise it falls through to a single throw that names the id it stopped
 * on.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RatingDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView cancelButton;

    @NonNull
    public final EditText ratingInput;

    @NonNull
    public final TextView okButton;

    @NonNull
    public final TextView titleView;

    /**
     * The parameters are named after the layout ids (cancel, etRating, ok, title) and stored under
     * longer field names.
     */
    public RatingDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel, @NonNull EditText etRating, @NonNull TextView ok, @NonNull TextView title) {
        this.rootView = rootView;
        this.cancelButton = cancel;
        this.ratingInput = etRating;
        this.okButton = ok;
        this.titleView = title;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }


    @NonNull
    public static RatingDialogBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(com.cyrerio.uni.R.layout.dialog_edit_rating, null, false);
        // id always holds the id looked up last. For example, if cancel and et_rating are found
        // but ok is not, the nested ifs exit with id equal to R.id.ok, and the message names ok.
        int id = com.cyrerio.uni.R.id.cancel;
        TextView cancel = (TextView) ViewBindings.findChildViewById(root, id);
        if (cancel != null) {
            id = com.cyrerio.uni.R.id.et_rating;
            EditText etRating = (EditText) ViewBindings.findChildViewById(root, id);
            if (etRating != null) {
                id = com.cyrerio.uni.R.id.ok;
                TextView ok = (TextView) ViewBindings.findChildViewById(root, id);
                if (ok != null) {
                    id = com.cyrerio.uni.R.id.title;
                    TextView title = (TextView) ViewBindings.findChildViewById(root, id);
                    if (title != null) {
                        return new RatingDialogBinding((LinearLayout) root, cancel, etRating, ok, title);
                    }
                }
            }
        }
        // Reached only when a lookup returned null. The reported name is the first missing id in
        // the order cancel, et_rating, ok, title.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
