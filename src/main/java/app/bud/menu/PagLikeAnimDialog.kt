package app.bud.menu

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import anim.AnimConfig
import app.ui6.BaseDialogFragment
import com.blankj.utilcode.util.ScreenUtils
import org.libpag.PAGFile
import org.libpag.PAGView
import display.DensityUtils

/**
 * A DialogFragment that displays a PAG animation as a "like" effect.
 *
 * This dialog is full-screen, plays a single animation and then dismisses itself.
 * Touching it dismisses it immediately.
 */
class PagLikeAnimDialog : BaseDialogFragment() {

    /**
     * Inflates the view hierarchy for the dialog.
     *
     * It creates a root [FrameLayout] containing a [PAGView]. The PAG animation is loaded
     * and played, with listeners attached to dismiss the dialog upon cancellation or completion.
     *
     * @param inflater The LayoutInflater object that can be used to inflate views.
     * @param container If non-null, this is the parent view that the fragment's UI should be attached to.
     * @param savedInstanceState If non-null, this fragment is being re-constructed from a previous saved state.
     * @return The root View for the fragment's UI, which is the [FrameLayout].
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = FrameLayout(requireContext())
        val pagView = PAGView(requireContext())
        // An empty path means no downloaded animation exists, so the copy bundled in assets is
        // loaded instead.
        val loadPagPath = AnimConfig.getAnimPath("ic_like_anim_reaction")
        pagView.setComposition(
            if (loadPagPath.isNotEmpty())  PAGFile.Load(loadPagPath)
            else PAGFile.Load(pagView.context.assets, "pag/ic_like_anim_recreation.pag")
        )
        // Plays once, so onAnimationEnd fires and closes the dialog.
        pagView.setRepeatCount(1)
        pagView.addListener(object : PAGView.PAGViewListener {

            override fun onAnimationStart(pagView: PAGView?) {
            }

            override fun onAnimationEnd(pagView: PAGView?) {
                // Dismissing after state is saved would throw, so the dialog is left open then;
                // the try also swallows other failures from a dismiss that happens during
                // teardown.
                if (isAdded && !isStateSaved) {
                    try {
                        dismiss()
                    } catch (e: Exception) {
                        // Ignore if dismiss fails
                    }
                }
            }

            override fun onAnimationCancel(pagView: PAGView?) {
                if (isAdded && !isStateSaved) {
                    try {
                        dismiss()
                    } catch (e: Exception) {
                        // Ignore if dismiss fails
                    }
                }
            }

            override fun onAnimationRepeat(pagView: PAGView?) {
            }

            override fun onAnimationUpdate(pagView: PAGView?) {
            }
        })
        pagView.play()

        // The animation is a fixed 120dp square in the centre of the full-screen root.
        val animParams = FrameLayout.LayoutParams(
            DensityUtils.dpToPx(120f),
            DensityUtils.dpToPx(120f),
        ).apply {
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        }
        root.addView(pagView, animParams)

        val rootParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        rootParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        root.setLayoutParams(rootParams)
        // Any touch on the overlay closes the dialog at once; type 0 makes SwitchTouchListener
        // treat the target as this dialog.
        root.setOnTouchListener(SwitchTouchListener(this, 0))

        return root
    }

    /**
     * Called when the fragment is starting. Configures the dialog's window to be full-screen.
     */
    override fun onStart() {
        super.onStart()
        // Runs in onStart because the dialog window exists by then; sizing it to the screen makes
        // the root's MATCH_PARENT cover the whole display.
        dialog?.window?.let { window ->
            val width = ScreenUtils.getScreenWidth()
            val height = ScreenUtils.getScreenHeight()
            window.setLayout(width, height)
        }

        // Disable outside touch dismissal
        isCancelable = false
    }
}
