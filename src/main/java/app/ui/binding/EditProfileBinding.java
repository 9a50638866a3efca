/*
 * Binds the profile editor screen: back and done, the name field with its counter and clear
 * button, two gender choices, birthday and bio, and three social rows, each wrapped in a nested
 * DetailItemBinding. The only entry point is inflate, which builds the layout without a parent and
 * passes its LinearLayout root to the constructor, where every view is fetched through find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrerio.uni.R;

/**
 * Views of the profile editor (layout fragment_edit_profile): name, gender, birthday, bio and the
 * three social link rows. Used by EditProfileFragment.
 */
public final class EditProfileBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final ImageView back;
    @NonNull public final TextView done;
    @NonNull public final TextView nameTitle;
    @NonNull public final EditText nameEdit;
    @NonNull public final TextView nameCount;
    @NonNull public final ImageView nameClear;
    @NonNull public final TextView genderGirl;
    @NonNull public final TextView genderBoy;
    @NonNull public final TextView birthday;
    @NonNull public final TextView bioDesc;
    @NonNull public final TextView bio;
    @NonNull public final DetailItemBinding socialFb;
    @NonNull public final DetailItemBinding socialTt;
    @NonNull public final DetailItemBinding socialYb;

    /**
     * Fields are resolved top to bottom, so construction stops with an exception at the first
     * missing id in this order.
     */
    private EditProfileBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.back = find(rootView, R.id.back);
        this.done = find(rootView, R.id.done);
        this.nameTitle = find(rootView, R.id.name_title);
        this.nameEdit = find(rootView, R.id.name_edit);
        this.nameCount = find(rootView, R.id.name_count);
        this.nameClear = find(rootView, R.id.name_clear);
        this.genderGirl = find(rootView, R.id.gender_girl);
        this.genderBoy = find(rootView, R.id.gender_boy);
        this.birthday = find(rootView, R.id.birthday);
        this.bioDesc = find(rootView, R.id.bio_desc);
        this.bio = find(rootView, R.id.bio);
        // The three social rows are included layouts. find fetches each row's root view, and
        // DetailItemBinding.bind then binds that row's own views.
        this.socialFb = DetailItemBinding.bind(find(rootView, R.id.social_fb));
        this.socialTt = DetailItemBinding.bind(find(rootView, R.id.social_tt));
        this.socialYb = DetailItemBinding.bind(find(rootView, R.id.social_yb));
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        View view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(id)));
        }
        return (T) view;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EditProfileBinding inflate(@NonNull LayoutInflater inflater) {
        // Because null is passed as the parent, no parent-generated LayoutParams are attached to
        // the root, so its XML layout_ attributes are not applied here.
        return new EditProfileBinding((LinearLayout) inflater.inflate(R.layout.fragment_edit_profile, null, false));
    }
}
