/*
 * Click handler for a photo's delete button. It removes that photo from the PhotoUploadAdapter
 * and, when getImages then comes back empty, appends the adapter's addItem. The QAPM enter and
 * exit calls bracket the handling.
 */
package app.world;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;

import java.util.ArrayList;

@QAPMInstrumented
public final class PhotoDeleteClickListener implements View.OnClickListener {
    public final BaseViewHolder viewHolder;
    public final PhotoUploadAdapter adapter;

    public PhotoDeleteClickListener(PhotoUploadAdapter adapter, BaseViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        QAPMActionInstrumentation.onClickEventEnter(view, this);

        // Read when clicked rather than at bind time, so the index follows the item's current
        // place after earlier removals.
        int i = this.viewHolder.getLayoutPosition();
        PhotoUploadAdapter uploadAdapter = this.adapter;
        uploadAdapter.removeAt(i);
        // Once no photo items remain, addItem is added again, as in the constructor.
        if (((ArrayList<PhotoUploadAdapter.PhotoItem>)(uploadAdapter.getImages())).size() == 0) {
            uploadAdapter.addData(uploadAdapter.addItem);
        }

        QAPMActionInstrumentation.onClickEventExit();
    }
}
