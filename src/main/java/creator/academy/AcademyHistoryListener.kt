package creator.academy

import com.cyrerio.uni.business.components.UniListView
import com.cyrerio.uni.business.creator.academy.AcademyHistoryActivity

class AcademyHistoryListener(private val mActivity: AcademyHistoryActivity) :
    UniListView.LoadDataListener {
    /**
     * Both first loads and load-more call loadHistory(); isLoadMore is not passed along, so the
     * activity cannot tell them apart.
     */
    override fun onLoadData(isLoadMore: Boolean) {
        mActivity.loadHistory()
    }
}
