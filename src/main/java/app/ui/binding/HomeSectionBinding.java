/*
 * Groups the views of a home section: a LinearLayout root, a nested BannerBinding for the banner
 * block, a topic-list container with its title layout, two horizontal item lists and a vertical
 * topic list. There is no bind or inflate, so whoever builds it must look the views up and pass
 * them in parameter order.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrerio.uni.business.components.UniHorizontalRecyclerView;

import androidx.viewbinding.ViewBinding;

public final class HomeSectionBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * A nested binding rather than a view: callers reach the Banner through banner.banner and the
     * banner block's root through banner.getRoot().
     */
    @NonNull
    public final BannerBinding banner;

    @NonNull
    public final ConstraintLayout cl_topic_list;

    @NonNull
    public final UniHorizontalRecyclerView rv_topic_item;

    @NonNull
    public final UniHorizontalRecyclerView rv_topic_item_spec;

    @NonNull
    public final ConstraintLayout rvListTitleLayout;

    @NonNull
    public final RecyclerView rvTopicList;

    public HomeSectionBinding(@NonNull LinearLayout rootView, @NonNull BannerBinding banner,
                               @NonNull ConstraintLayout cl_topic_list,
                               @NonNull UniHorizontalRecyclerView rv_topic_item,
                               @NonNull UniHorizontalRecyclerView rv_topic_item_spec,
                               @NonNull ConstraintLayout rvListTitleLayout,
                               @NonNull RecyclerView rvTopicList) {
        this.rootView = rootView;
        this.banner = banner;
        this.cl_topic_list = cl_topic_list;
        this.rv_topic_item = rv_topic_item;
        this.rv_topic_item_spec = rv_topic_item_spec;
        this.rvListTitleLayout = rvListTitleLayout;
        this.rvTopicList = rvTopicList;

    }
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
