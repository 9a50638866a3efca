package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds two images, a recycler list and a caption inside a ConstraintLayout root.
 */
public final class ImageRecyclerBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootLayout;
    @NonNull public final ImageView topImage;
    @NonNull public final RecyclerView itemList;
    @NonNull public final ImageView bottomImage;
    @NonNull public final TextView captionText;

    /**
     * The two images share one type; argument order decides which one becomes the top image.
     */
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

    /**
     * Returns the ConstraintLayout root.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

}
