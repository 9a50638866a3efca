/*
 * Wraps page selection in QAPM instrumentation enter and exit calls and runs the default handling
 * between them, so the measured span covers only the base callback.
 */
package feed2

import androidx.viewpager2.widget.ViewPager2
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented

@QAPMInstrumented
class PageChangeListener : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        QAPMActionInstrumentation.onPageSelectedEnter(position, this)
        super.onPageSelected(position)
        QAPMActionInstrumentation.onPageSelectedExit()
    }
}
