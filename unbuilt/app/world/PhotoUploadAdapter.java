package app.world;

import android.net.Uri;
import android.widget.ImageView;

import app.ui2.SwitchAdapter;
import com.bumptech.glide.l_2;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cyrerio.uni.R;

import java.util.ArrayList;
import java.util.List;

public final class PhotoUploadAdapter extends i8.a_2 {
    /**
     * Its item type is 2, so getImages never returns it.
     */
    public final PhotoItem addItem;
    public SwitchAdapter imageLoader;

    public static final class PhotoItem implements j8.a_2 {
        public String path;

        public Uri uri;

        public int itemType;

        public PhotoItem() {
            // 1 marks a photo row and 2 marks the choose tile, matching the layouts registered in
            // the constructor.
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
        this.w(2, R.layout.view_photo_choose);
        this.w(1, R.layout.view_photo_upload);
        // The type is set before addItem is passed to e, so it is bound with the choose layout
        // from the start.
        this.addItem.itemType = 2;
        this.e(this.addItem);
    }

    public final List<PhotoItem> getImages() {
        // Builds a new list of type-1 items only. Its size is 0 when the choose tile is the only
        // row.
        ArrayList<PhotoItem> arrayList = new ArrayList<>();
        for (Object item : this.j) {
            PhotoItem photoItem = (PhotoItem) item;
            if (photoItem.getItemType() == 1) {
                arrayList.add(photoItem);
            }
        }
        return arrayList;
    }

    @Override
    public final void j(BaseViewHolder holder, Object item) {
        PhotoItem photoItem = (PhotoItem) item;
        // Photo rows load their uri and get a delete listener. Every other row routes clicks on
        // its whole item view to ReportClickListener.
        if (photoItem.getItemType() == 1) {
            l_2 request = ((l_2)
                    ((l_2)
                            ((l_2)
                                    com.bumptech.glide.b_2.e(holder.itemView.getContext().getApplicationContext())
                                            .f(photoItem.uri)
                                            .p(R.mipmap.avatar_placeholder)
                            )
                                    .i(R.mipmap.avatar_placeholder)
                    )
                            .k()
            );

            v7.d_2 options = new v7.d_2();
            options.b = new c8.a_2(300);
            request.T(options).L((ImageView) holder.getView(R.id.image_view));

            // A new listener is made on every bind. It holds the holder so it can read the current
            // position when clicked.
            holder.getView(R.id.delete).setOnClickListener(new PhotoDeleteClickListener(this, holder));
        } else {
            holder.itemView.setOnClickListener(new ReportClickListener(this));
        }
    }
}
