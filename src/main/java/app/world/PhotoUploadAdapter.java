/*
 * Multi-type list adapter for picking photos. Type 1 items are chosen photos, shown with the
 * upload layout and a delete button. Type 2 is addItem, shown with the choose layout, and a tap on
 * it goes to a ReportClickListener. getImages filters the photos back out of the data, and getHost
 * gives ReportHost its Activity.
 */
package app.world;

import android.net.Uri;
import android.widget.ImageView;

import app.ui2.SwitchAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cyrerio.uni.R;

import java.util.ArrayList;
import java.util.List;

public final class PhotoUploadAdapter extends BaseMultiItemQuickAdapter<PhotoUploadAdapter.PhotoItem, BaseViewHolder> implements ReportHost {
    /**
     * Kept as a field so PhotoDeleteClickListener can add this same instance back.
     */
    public final PhotoItem addItem;
    public SwitchAdapter imageLoader;

    public static final class PhotoItem implements MultiItemEntity {
        public String path;

        public Uri uri;

        /**
         * 1 means a photo and 2 the add tile; the constructor defaults to 1.
         */
        public int itemType;

        public PhotoItem() {
            this.itemType = 1;
        }

        @Override
        public final int getItemType() {
            return this.itemType;
        }
    }

    public PhotoUploadAdapter() {
        super(new ArrayList<>());

        this.addItem = new PhotoItem();
        this.addItemType(2, R.layout.view_photo_choose);
        this.addItemType(1, R.layout.view_photo_upload);
        // The type is set before addItem is passed to addData, so it is bound with the choose layout
        // from the start.
        this.addItem.itemType = 2;
        this.addData(this.addItem);
    }

    /**
     * Builds a new list on each call, so edits to it leave the adapter untouched; for data
     * [addItem, p1, p2] it returns [p1, p2].
     */
    public final List<PhotoItem> getImages() {
        ArrayList<PhotoItem> arrayList = new ArrayList<>();
        for (Object item : this.getData()) {
            PhotoItem photoItem = (PhotoItem) item;
            if (photoItem.getItemType() == 1) {
                arrayList.add(photoItem);
            }
        }
        return arrayList;
    }

    @Override
    protected final void convert(BaseViewHolder holder, PhotoItem photoItem) {
        if (photoItem.getItemType() == 1) {
            // Loads from the item's uri using the application context, shows the same placeholder
            // while loading and on error, and crops to fill the view.
            RequestBuilder request = ((RequestBuilder)
                    ((RequestBuilder)
                            ((RequestBuilder)
                                    Glide.with(holder.itemView.getContext().getApplicationContext())
                                            .load(photoItem.uri)
                                            .placeholder(R.mipmap.avatar_placeholder)
                            )
                                    .error(R.mipmap.avatar_placeholder)
                    )
                            .centerCrop()
            );

            DrawableTransitionOptions options = new DrawableTransitionOptions();
            // 300 is the cross-fade duration in milliseconds.
            options.transition(new DrawableCrossFadeFactory.Builder(300).build());
            request.transition(options).into((ImageView) holder.getView(R.id.image_view));

            // The listener keeps the holder, not a position, so the index is looked up when delete
            // is clicked.
            holder.getView(R.id.delete).setOnClickListener(new PhotoDeleteClickListener(this, holder));
        } else {
            holder.itemView.setOnClickListener(new ReportClickListener(this));
        }
    }

    /**
     * Requires the adapter's context to be an Activity; otherwise the cast throws.
     */
    @Override
    public final ReportHost.Screen getHost() {
        // The list's context is the screen that shows it.
        return new ReportHost.Screen((android.app.Activity) getContext());
    }
}
