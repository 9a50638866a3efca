/*
 * Binds an already inflated tree whose ConstraintLayout root holds two images, a RecyclerView and
 * a caption. It offers bind but no inflate, and it throws on the first child it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrerio.uni.R;

public final class ImageRecyclerBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootLayout;
    @NonNull public final ImageView topImage;
    @NonNull public final RecyclerView itemList;
    @NonNull public final ImageView bottomImage;
    @NonNull public final TextView captionText;

    public ImageRecyclerBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ImageView topImage,
            @NonNull RecyclerView itemList,
            @NonNull ImageView bottomImage,
            @NonNull TextView captionText) {
        this.rootLayout = rootLayout;
        this.topImage = topImage;
        this.itemList = itemList;
        this.bottomImage = bottomImage;
        this.captionText = captionText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    /**
     * Binds dialog_create_sub_type: the top image (the close icon), the list, the bottom image
     * and the caption.
     */
    @NonNull
    public static ImageRecyclerBinding bind(@NonNull View rootView) {
        // id tracks the lookup under way so that the throw below can name the view that broke the
        // block.
        int id;
        // Each null breaks out of this labeled block. The block ends with a return, so only a
        // break reaches the code after it.
        missingId: {
            id = R.id.top_image;
            ImageView topImage = ViewBindings.findChildViewById(rootView, id);
            if (topImage == null) {
                break missingId;
            }
            id = R.id.item_list;
            // bind sets no adapter or layout manager on this list, which is left to its user.
            RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
            if (itemList == null) {
                break missingId;
            }
            // Searched only when top_image and item_list were found. If bottom_image is absent, id
            // stays R.id.bottom_image and caption_text is never looked up.
            id = R.id.bottom_image;
            ImageView bottomImage = ViewBindings.findChildViewById(rootView, id);
            if (bottomImage == null) {
                break missingId;
            }
            id = R.id.caption_text;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }
            // The root is cast last, after all four children are found.
            return new ImageRecyclerBinding((ConstraintLayout) rootView, topImage, itemList,
                    bottomImage, captionText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
