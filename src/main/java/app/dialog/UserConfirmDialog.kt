/*
 * Shows a non-cancelable confirmation dialog with an icon, a description and one button that
 * closes it, all taken from arguments. Views are inflated in onCreateView and filled in
 * onViewCreated. In onResume the window is sized to 80% of screen width, once the dialog window
 * exists. Any dismissal is forwarded to onDismissListener after the default handling.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import app.ui.binding.CornerImageBinding
import com.cyrerio.uni.R
import com.blankj.utilcode.util.ScreenUtils

class UserConfirmDialog : DialogFragment() {

    lateinit var vb: CornerImageBinding

    var onDismissListener: DialogInterface.OnDismissListener? = null

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.onDismiss(dialog)
    }

    // 通过Lazy加载Args 避免多次调用
    private val descriptionProvider by lazy { arguments?.getString("desc") }
    private val buttonTextProvider by lazy { arguments?.getString("button") }
    /**
     * Falls back to R.drawable.pic_feedback_success when the key or the whole bundle is missing.
     */
    private val iconResIdProvider by lazy { arguments?.getInt("icon_res_id", R.drawable.pic_feedback_success) ?: R.drawable.pic_feedback_success }

    override fun onCreateView(inflater: LayoutInflater,container: ViewGroup?,savedInstanceState: Bundle?): View? {
        vb = CornerImageBinding.inflate(inflater, container, false)
        // 设置无标题样式
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return vb.rootLayout
    }

    companion object {
        @DrawableRes
        const val DEFAULT_ICON_RES_ID = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A resource that fails to load gives a null drawable, which leaves the image empty
        // instead of crashing.
        val iconResId = try {
            ContextCompat.getDrawable(requireContext(),iconResIdProvider)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        // 设置图标和文本
        vb.cornerImage.setImageDrawable(iconResId)
        vb.labelText.text = descriptionProvider

        // 设置按钮
        vb.actionButton.run {
            text = buttonTextProvider
            setOnClickListener {
                this@UserConfirmDialog.dismiss()
            }
        }


        // 设置点击外部不可关闭
        dialog?.setCanceledOnTouchOutside(false)
        // Only the button can dismiss the dialog; outside touches and back presses are ignored.
        dialog?.setCancelable(false)

    }

    override fun onResume() {
        super.onResume()
        // Uses integer math, so a 1080-pixel-wide screen gives 1080 * 8 / 10 = 864.
        val width = ScreenUtils.getScreenWidth() * 8 / 10 // 屏幕宽度的80%
        dialog?.window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
    }
}
