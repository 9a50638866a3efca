/*
 * Handles a tap on the download icon by making the icon unclickable, launching the
 * dialog-dismissal coroutine, and making the icon clickable again 500 ms later, so further taps in
 * that window are ignored; QAPM enter and exit calls bracket the handler.
 */
package app.share2

import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@QAPMInstrumented
class ShareButtonClickListener(private val shareDownload:ImageView, private val fragment: ShareDialogFragment): View.OnClickListener{
    override fun onClick(view: View?) {
        QAPMActionInstrumentation.onClickEventEnter(view, this)
        if (shareDownload.isClickable) {
            shareDownload.isClickable = false
            // Dismissal runs on the main dispatcher inside the fragment's lifecycle scope, so it is
            // cancelled if the fragment is destroyed.
            fragment.lifecycleScope.launch(Dispatchers.Main){
                ShareDialogDismissCoroutine(fragment).run()
            }
            // The re-enable is posted on the view separately from the coroutine, so it does not
            // wait for dismissal to finish.
            shareDownload.postDelayed({
                shareDownload.isClickable = true
            }, 500L)
        }
        QAPMActionInstrumentation.onClickEventExit()
    }
}
