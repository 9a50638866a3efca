/*
 * Provides an abstract bottom dialog frame with a centred title and no corner buttons, into which
 * a subclass places its own content. onCreateView inflates the frame, asks createContentVb for the
 * content binding and adds its root to frameContainer; onViewCreated then shows the title from the
 * arguments and calls initContentView.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.ui.binding.FrameTextBinding
import com.cyrerio.uni.R
import app.ui6.BaseDialogFragment

/**
 * Describe： 底部弹窗 + 中标题，没有左上右上
 */

abstract class SimpleBottomDialog<VB : ViewBinding> : BaseDialogFragment() {


    protected lateinit var vb: FrameTextBinding

    /**
     * Set in onCreateView, so subclasses may use it in initContentView but not before.
     */
    lateinit var contentVb: VB

    private val title: String? by lazy {
        arguments?.getString("title")
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        vb = FrameTextBinding.bind(inflater.inflate(R.layout.base_dialog_bottom2, container, false))
        contentVb = createContentVb(inflater, container)
        vb.frameContainer.addView(contentVb.root)
        return vb.root
    }

    abstract fun createContentVb(inflater: LayoutInflater, container: ViewGroup?): VB

    final override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(title)
        initContentView(view)
    }

    abstract fun initContentView(view: View)

    /**
     * Valid only after onCreateView has assigned vb; a null or empty title hides the label.
     */
    fun setTitle(title: String?) {
        vb.labelText.apply {
            text = title
            visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }


}
