package app.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import app.ui.binding.BaseDialogBottomBinding
import app.ui6.BaseDialogFragment
import com.cyrerio.uni.R
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper
import dagger.hilt.android.internal.managers.FragmentComponentManager

/**
 * Describe： 底部弹窗 + 左上右上
 */

abstract class BaseBottomDialog<VB : ViewBinding> : BaseDialogFragment() {


    protected lateinit var vb: BaseDialogBottomBinding

    protected lateinit var contentVb: VB

    private val title: String? by lazy {
        arguments?.getString("title")
    }


    /**
     * Final so every subclass gets the shared frame; content comes only through createContentVb,
     * which is added into frameContainer.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        vb = BaseDialogBottomBinding.bind(inflater.inflate(R.layout.base_dialog_bottom, container, false))
        contentVb = createContentVb(inflater, container)
        vb.frameContainer.addView(contentVb.root)
        val limit = maxHeight()
        if (limit > 0) {
            // Measured after layout: taller content is cut to the limit.
            vb.frameContainer.post {
                if (vb.frameContainer.height > limit) {
                    vb.frameContainer.layoutParams = vb.frameContainer.layoutParams.apply { height = limit }
                }
            }
        }
        return vb.root
    }

    abstract fun createContentVb(inflater: LayoutInflater, container: ViewGroup?): VB

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(title)
        vb.imageOne.setOnClickListener { dismiss() }
        // Runs after the title is set, so a subclass may override it by calling setTitle here.
        initContentView(view)

        val bgResId = getBackgroundDrawableRes()
        // Zero means no override: the layout's own background stays.
        if (bgResId != 0) {
            vb.root.setBackgroundResource(bgResId)
        }
    }

    open fun getBackgroundDrawableRes(): Int {
        return 0
    }

    /** False hides the title bar's text whatever title is set. */
    open fun isTitleVisible() = true

    /** True stretches the dialog's window over the whole screen. */
    open fun isFullScreen() = false

    /** The most height in pixels the content may take; 0 for no limit. */
    open fun maxHeight() = 0

    override fun onStart() {
        super.onStart()
        if (isFullScreen()) {
            dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }



    /**
     * These helpers touch vb, so they are valid only after onCreateView has run.
     */
    fun setTopLeftTextVisible(isVisible: Boolean) {
        vb.textOne.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setTopLeftIconVisible(isVisible: Boolean) {
        vb.imageTwo.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /** Shows the top-left text button with text, tapped through listener. */
    fun setTopLeftBtn(text: String, listener: View.OnClickListener) {
        vb.textOne.text = text
        vb.textOne.visibility = View.VISIBLE
        vb.textOne.setOnClickListener(listener)
    }

    /** Shows the top-left icon, tapped through listener. */
    fun setTopLeftIcon(listener: View.OnClickListener) {
        vb.imageTwo.visibility = View.VISIBLE
        vb.imageTwo.setOnClickListener(listener)
    }

    fun setCloseIconVisible(isVisible: Boolean) {
        vb.imageOne.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * The header is the 56dp bar over the content holding the title and the corner buttons; hiding
     * it hides them all and lets the content start at the top. Showing it keeps each one as set.
     */
    fun setHeaderVisible(isVisible: Boolean) {
        if (!isVisible) {
            listOf(vb.imageOne, vb.imageTwo, vb.textOne, vb.textTwo, vb.titleText).forEach { it.visibility = View.GONE }
        }
        (vb.frameContainer.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
            if (isVisible) (56 * resources.displayMetrics.density + 0.5f).toInt() else 0
    }

    abstract fun initContentView(view: View)

    @JvmName("contentBinding")
    fun getContentVb() = contentVb


    open fun setTitle(title: String?) {
        vb.titleText.apply {
            text = title
            visibility = if (title.isNullOrEmpty() || !isTitleVisible()) View.GONE else View.VISIBLE
        }
    }

    /**
     * Builds the bundle whose "title" key is read lazily in onViewCreated.
     */
    object Args {
        fun createArguments(title: String): Bundle {
            val bundle = Bundle()
            bundle.putString("title", title)
            return bundle
        }
    }


    /**
     * Shows through the activity's fragment manager, found directly or via the Hilt fragment
     * context wrapper; any other context shows nothing.
     */
    fun showDialog(context: Context) {
        if (context is FragmentActivity) {
            // The simple class name is the fragment tag.
            show(context.supportFragmentManager, javaClass.simpleName)
        } else if (context is FragmentContextWrapper) {
            val host = FragmentComponentManager.findActivity(context)
            if (host is FragmentActivity) {
                show(host.supportFragmentManager, javaClass.simpleName)
            }
        }
    }


}
