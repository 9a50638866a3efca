package app.ui4

import android.widget.Toast
import com.blankj.utilcode.util.Utils

/** Shows [text] in a short toast over whatever screen is in front. */
fun showToast(text: CharSequence?) {
    Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).show()
}

/** Shows [text] in a short toast when run: a task for a handler or TaskExecutor. */
class ToastTask(private val text: CharSequence?) : Runnable {
    override fun run() {
        showToast(text)
    }
}
