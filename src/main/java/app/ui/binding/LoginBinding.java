/*
 * Inflates the fragment_last_logined layout and keeps its root, the avatar, the name text and the
 * login entries: a login text, a uni-mode login text, and the fb, google and phone login images.
 * inflate walks twelve ids in a fixed order under the root and throws at the first one that is
 * absent. Seven of these views reach the constructor; the others only have to be present for
 * inflate to succeed. missing formats the exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyrerio.uni.R;
import com.cyrerio.uni.business.UniAvatarView;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class LoginBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final UniAvatarView avatar;

    @NonNull
    public final ImageView fbLoginButton;

    @NonNull
    public final ImageView googleLoginButton;

    @NonNull
    public final TextView loginButton;

    @NonNull
    public final TextView nameView;

    @NonNull
    public final ImageView phoneLoginButton;

    @NonNull
    public final TextView uniModeLoginButton;

    public LoginBinding(
            @NonNull ConstraintLayout root,
            @NonNull UniAvatarView avatar,
            @NonNull ImageView fbLoginButton,
            @NonNull ImageView googleLoginButton,
            @NonNull TextView loginButton,
            @NonNull TextView nameView,
            @NonNull ImageView phoneLoginButton,
            @NonNull TextView uniModeLoginButton) {
        this.rootView = root;
        this.avatar = avatar;
        this.fbLoginButton = fbLoginButton;
        this.googleLoginButton = googleLoginButton;
        this.loginButton = loginButton;
        this.nameView = nameView;
        this.phoneLoginButton = phoneLoginButton;
        this.uniModeLoginButton = uniModeLoginButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Always inflates without a parent. If, for example, both avatar and name are missing, the
     * exception names avatar, because it is looked up first.
     */
    @NonNull
    public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and attachToRoot false: the caller owns the returned root and decides where it
        // is attached.
        View root = inflater.inflate(R.layout.fragment_last_logined, null, false);
        TextView agree_select_tv = ViewBindings.findChildViewById(root, R.id.agree);
        if (agree_select_tv == null) {
            throw missing(root, R.id.agree);
        }

        ImageView agree_select_iv = ViewBindings.findChildViewById(root, R.id.agree_select_iv);
        if (agree_select_iv == null) {
            throw missing(root, R.id.agree_select_iv);
        }

        UniAvatarView avatar = ViewBindings.findChildViewById(root, R.id.avatar);
        if (avatar == null) {
            throw missing(root, R.id.avatar);
        }

        ImageView fbLoginButton = ViewBindings.findChildViewById(root, R.id.fb_login);
        if (fbLoginButton == null) {
            throw missing(root, R.id.fb_login);
        }

        ImageView googleLoginButton = ViewBindings.findChildViewById(root, R.id.google_login);
        if (googleLoginButton == null) {
            throw missing(root, R.id.google_login);
        }
        // R.id.login fills loginButton and R.id.name fills nameView, so the field names differ
        // from the ids.
        TextView loginButton = ViewBindings.findChildViewById(root, R.id.login);
        if (loginButton == null) {
            throw missing(root, R.id.login);
        }
        TextView nameView = ViewBindings.findChildViewById(root, R.id.name);
        if (nameView == null) {
            throw missing(root, R.id.name);
        }
        LinearLayout other_login_container = ViewBindings.findChildViewById(root, R.id.other_login);
        if (other_login_container == null) {
            throw missing(root, R.id.other_login);
        }

        ImageView phoneLoginButton = ViewBindings.findChildViewById(root, R.id.phone_login);
        if (phoneLoginButton == null) {
            throw missing(root, R.id.phone_login);
        }
        LinearLayout top_title_layout = ViewBindings.findChildViewById(root, R.id.top_title);
        if (top_title_layout == null) {
            throw missing(root, R.id.top_title);
        }
        // The uni_mode_login view becomes the uniModeLoginButton field.
        TextView uniModeLoginBtn = ViewBindings.findChildViewById(root, R.id.uni_mode_login);
        if (uniModeLoginBtn == null) {
            throw missing(root, R.id.uni_mode_login);
        }
        ConstraintLayout user_info_container = ViewBindings.findChildViewById(root, R.id.user_info_container);
        if (user_info_container == null) {
            throw missing(root, R.id.user_info_container);
        }
        // Casting the root requires the layout's top element to be a ConstraintLayout; any other
        // type throws ClassCastException after all twelve checks have passed.
        return new LoginBinding(
                (ConstraintLayout) root,
                avatar,
                fbLoginButton,
                googleLoginButton,
                loginButton,
                nameView,
                phoneLoginButton,
                uniModeLoginBtn);
    }

    /**
     * Resolves the id to its package:type/entry name, so the message shows which view the layout
     * lacks. Returning the exception lets each check be a one-line throw.
     */
    @NonNull
    private static NullPointerException missing(@NonNull View root, int id) {
        return new NullPointerException("Missing required view with ID: "
                + root.getResources().getResourceName(id));
    }
}
