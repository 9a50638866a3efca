package toast

import android.widget.Toast
import com.blankj.utilcode.util.Utils

/**
 * A short toast with the application context, so it may be shown from anywhere on the main thread.
 */
object ToastUtils {
    @JvmStatic
    fun show(text: CharSequence?) {
        Toast.makeText(Utils.getApp(), text ?: "", Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showToast(text: CharSequence?) = show(text)
}
