/*
 * Turns the activity_activity_list layout into typed view references. inflate creates the tree
 * with no parent and hands it to bind, which looks up seven children by id in a fixed order. Once
 * every child is found, the root itself is cast to ConstraintLayout and all eight views go into
 * the constructor, whose fields are final. getRoot returns that root so callers can place it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cyrerio.uni.R;

import com.google.android.gms.ads.AdView;
import com.cyrerio.uni.business.chat.widget.ActivityTypeSelectorView;

public final class AdChatBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootLayout;
    @NonNull public final ImageView backgroundImage;
    @NonNull public final ImageView closeButton;
    @NonNull public final TextView titleText;
    @NonNull public final ActivityTypeSelectorView typeSelector;
    @NonNull public final AdView adView;
    @NonNull public final ImageView iconImage;
    @NonNull public final FrameLayout adContainer;

    public AdChatBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ImageView backgroundImage,
            @NonNull ImageView closeButton,
            @NonNull TextView titleText,
            @NonNull ActivityTypeSelectorView typeSelector,
            @NonNull AdView adView,
            @NonNull ImageView iconImage,
            @NonNull FrameLayout adContainer) {
        this.rootLayout = rootLayout;
        this.backgroundImage = backgroundImage;
        this.closeButton = closeButton;
        this.titleText = titleText;
        this.typeSelector = typeSelector;
        this.adView = adView;
        this.iconImage = iconImage;
        this.adContainer = adContainer;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static AdChatBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed and nothing is attached, so the caller must add getRoot() to a
        // container itself.
        return bind(inflater.inflate(R.layout.activity_activity_list, null, false));
    }

    /**
     * Binds an inflated activity_activity_list tree; the first missing view throws with its
     * resource name.
     */
    @NonNull
    public static AdChatBinding bind(@NonNull View rootView) {
        // id and view are reused for every lookup, and id always holds the id just searched, so
        // each throw reports the one that failed.
        int id;
        View view;
        id = R.id.activity_list_back;
        // The order of lookups decides which absence is reported. For example, a layout lacking
        // both activity_list_title and activity_list_ad fails on activity_list_title, and the
        // later ids are never tried.
        view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        // The cast is not checked against the layout, so a view with this id that is not an
        // ImageView fails with ClassCastException rather than the missing-view message.
        ImageView backgroundImage = (ImageView) view;
        id = R.id.activity_list_selector_indicator;
        view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        ImageView closeButton = (ImageView) view;
        id = R.id.activity_list_title;
        view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        TextView titleText = (TextView) view;
        id = R.id.activity_type_selector;
        view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        ActivityTypeSelectorView typeSelector = (ActivityTypeSelectorView) view;
        id = R.id.activity_list_ad;
        view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        // The AdView comes from the Google Mobile Ads library; bind only hands the view over and
        // calls nothing on it.
        AdView adView = (AdView) view;
        id = R.id.iv_customer_service;
        view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        ImageView iconImage = (ImageView) view;
        // The root_layout id names a child FrameLayout stored as adContainer, not the binding
        // root, which is rootView itself.
        id = R.id.root_layout;
        view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        FrameLayout adContainer = (FrameLayout) view;
        // The root is cast only after all seven children are found, so a root that is not a
        // ConstraintLayout surfaces as ClassCastException at this last step.
        return new AdChatBinding((ConstraintLayout) rootView, backgroundImage, closeButton, titleText, typeSelector, adView, iconImage, adContainer);
    }
}
