/*
 * Applies a picked start time to the home fragment's filter. The date is cut to the whole hour and
 * stored in beginTime as epoch seconds. It is shown in both the start field and the summary text,
 * then the picker row and any pendingRequest are closed. The fragment's binding must be a
 * GameListBinding, or each cast throws.
 */
package app.explore

import android.view.View
import com.cyrerio.uni.business.home.HomeFragment2
import app.ui.binding.GameListBinding
import app.picker.DateSelectListener
import java.util.Date

class HomeDateSelectCallback(HomeFragment: HomeFragment2) : DateSelectListener {
    private val fragment: HomeFragment2

    init {
        fragment = HomeFragment
    }

    override fun onDateSet(date: Date) {
        date.minutes = 0
        date.seconds = 0
        (fragment.binding as GameListBinding).allTimeText.setSelected(false)
        (fragment.binding as GameListBinding).setDateText.setSelected(true)
        val dateString: String = fragment.hourFormat.format(date)
        (fragment.binding as GameListBinding).setDateText.setText(dateString)
        // For example, 7,200,999 ms becomes 7200 seconds, because the division drops the
        // milliseconds left after zeroing the seconds.
        fragment.beginTime = (date.time / 1000).toInt()
        (fragment.binding as GameListBinding).refreshList.stopLoadingAnimation()
        (fragment.binding as GameListBinding).timeText.setSelected(false)
        (fragment.binding as GameListBinding).timeText.setText(dateString)
        (fragment.binding as GameListBinding).timeItemLl.setVisibility(View.GONE)
        fragment.pendingRequest?.dismiss()
    }
}
