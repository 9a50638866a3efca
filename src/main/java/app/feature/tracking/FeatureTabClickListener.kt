/*
 * Responds to a click on a second-level label in a FeatureListFragment header. It stores the label
 * at its fixed position as the fragment's sub-type filter, reloads data and redraws the adapter to
 * show the selection. It then sends a click event with the page, category tab, region and label.
 */
package app.feature.tracking

import android.view.View
import com.cyrerio.uni.business.feature.FeatureTabs as FeatureLabels
import com.cyrerio.uni.business.feature.FeatureListFragment
import com.cyrerio.uni.business.login.LoginModel
import analytics.TrackEvent

internal class FeatureTabClickListener(
    private val fragment: FeatureListFragment,
    private val adapter: FeatureListFragment.LabelHeaderAdapter,
    private val position: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        fragment.run {
            // position is captured when the listener is built, so items must still have an entry
            // at that index when the click arrives.
            subTypeFilter = this@FeatureTabClickListener.adapter.items[position]
            loadData(false)
            this@FeatureTabClickListener.adapter.notifyDataSetChanged()
        }
        TrackEvent("click").run {
            page("store")
            // Page types 0, 1 and 2 map to fixed names; any other value uses the workTag name, or
            // an empty string when there is none.
            subPageName(when (fragment.pageType) {
                0 -> "following"
                1 -> "for_you"
                2 -> "new"
                else -> fragment.workTag?.name ?: ""
            })
            // Category 0 reports "all". Otherwise the CreateType with that id is used, or MODEL if
            // none matches. WORLD_GAME is reported with CLOTHING's tabName and WORLD_WORLD with
            // MODEL's.
            put("tab", if (fragment.category != 0)
                (enumValues<FeatureLabels.CreateType>().find {
                    it.id == fragment.category
                } ?: FeatureLabels.CreateType.MODEL).let {
                    when (it) {
                        FeatureLabels.CreateType.WORLD_GAME -> FeatureLabels.CreateType.CLOTHING
                        FeatureLabels.CreateType.WORLD_WORLD -> FeatureLabels.CreateType.MODEL
                        else -> it
                    }
                }.tabName
            else "all")
            put("area", LoginModel.userInfo.region)
            this.putString("second_label", adapter.items[position].label).putString("page_element", "second_label_change").track()
        }
    }
}
