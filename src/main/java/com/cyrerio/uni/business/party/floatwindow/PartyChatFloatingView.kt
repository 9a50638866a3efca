/*
 * Shows the party host's avatar with a looping Lottie effect inside the magnet view and adds
 * drag-to-exit and tap-to-open handling. On press it records the raw touch point and the video
 * cell's screen position. On the first move it attaches a 70 dp drop bar to the bottom of the top
 * activity's content frame. The bar is selected while the cell's projected bottom reaches into it;
 * its text is then updated, and the device vibrates when the bar first becomes selected. On
 * release the bar is removed. A tap inside the cell builds the party room route, and a release
 * over the selected bar asks before leaving the room.
 */
package com.cyrerio.uni.business.party.floatwindow

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Vibrator
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import app.ui.binding.AvatarAnimationBinding
import app.ui.binding.TextContentBinding
import app.core.NtpClock
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.cyrerio.UniApp
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.entity.UserInfo
import app.dialog.AskDialog
import display.DensityUtils
import display.StatusBarUtils
import app.chat.group.DismissClickListener
import app.bud.util.ChatUiUtils
import logging.AppLogger
import app.party3.PartyManager
import router.buildUri
import app.chat.message.formatString
import app.ui4.showDialogIn
import party.user.convertUserInfo
import kotlin.math.abs

class PartyChatFloatingView : FloatingMagnetView {

    private val binding: AvatarAnimationBinding
    /**
     * The drop bar is inflated once and then added and removed for each gesture.
     */
    private val dropBinding: TextContentBinding
    private val handler: Handler

    /**
     * Raw press point and the cell's on-screen top-left, captured together on ACTION_DOWN and used
     * for the tap test and the bottom projection.
     */
    private var downRawX = 0f
    private var downRawY = 0f
    private var viewLeft = 0
    private var viewTop = 0

    constructor(context: Context) : super(context) {
        val inflate = LayoutInflater.from(context).inflate(R.layout.view_party_float_window, null, false)
        binding = AvatarAnimationBinding.bind(inflate)
        
        val dropInflate = LayoutInflater.from(context).inflate(R.layout.view_party_float_drop, null, false)
        dropBinding = TextContentBinding.bind(dropInflate)
        
        handler = Handler(Looper.getMainLooper())
        addView(binding.root)
    }

    /**
     * Returns null when there is no top activity or its content view is not a FrameLayout; any
     * exception also yields null.
     */
    private fun getActivityRoot(): FrameLayout? {
        return try {
            ActivityUtils.getTopActivity()?.window?.decorView?.findViewById<View>(android.R.id.content) as? FrameLayout
        } catch (ignored: Exception) {
            null
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = ev.rawX
                downRawY = ev.rawY
                val locations = IntArray(2)
                binding.videoCell.getLocationOnScreen(locations)
                viewLeft = locations[0]
                viewTop = locations[1]
            }
            MotionEvent.ACTION_MOVE -> {
                // The parent check ensures the bar is added only once per gesture.
                if (dropBinding.root.parent == null) {
                    val root = getActivityRoot()
                    if (root != null) {
                        // Spans the full width, is 70 dp high and sits at the bottom-right.
                        val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp(70f))
                        lp.gravity = Gravity.BOTTOM or Gravity.RIGHT
                        dropBinding.root.layoutParams = lp
                        root.addView(dropBinding.root)
                    }
                }
                val rawY = ev.rawY
                val wasSelected = dropBinding.root.isSelected
                // Projects the cell's bottom from its press-time position, e.g. downRawY 1000,
                // rawY 1300, viewTop 900 and height 150 give 1350; this ignores the base class
                // clamping.
                val viewBottom = rawY - downRawY + viewTop + binding.videoCell.height
                // Stays -1 if no WindowManager is returned.
                var screenHeight = -1
                // The bar is selected when the projected bottom passes status bar height plus
                // screen height minus bar height, e.g. 60 + (2000 − 210) = 1850; on the first move
                // the bar may not be laid out yet, so its height is 0.
                val windowManager = Utils.getApp().getSystemService(Context.WINDOW_SERVICE) as WindowManager?
                if (windowManager != null) {
                    val point = Point()
                    windowManager.defaultDisplay.getSize(point)
                    screenHeight = point.y
                }
                // 悬浮窗底边进入底部退出区域时选中
                dropBinding.root.isSelected =
                    viewBottom > StatusBarUtils.height() + (screenHeight - dropBinding.root.height)
                
                dropBinding.text.text = if (!dropBinding.root.isSelected) 
                    formatString(R.string.drag_and_drop_to_exit_the_voice_room) 
                else 
                    formatString(R.string.drop)
                
                // Vibrates only on the move where the bar becomes selected, and at most once per
                // 1000 ms, by the ChatUiUtils timestamp that is shared with other code.
                if (!wasSelected && dropBinding.root.isSelected &&
                    NtpClock.currentMillis - ChatUiUtils.lastTimestamp >= 1000L
                ) {
                    ChatUiUtils.lastTimestamp = NtpClock.currentMillis
                    try {
                        val vibrator = UniApp.getApplication().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                        // API 26+ uses a 50 ms one-shot VibrationEffect; older versions use the
                        // plain duration call, and any exception is swallowed.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            vibrator.vibrate(android.os.VibrationEffect.createOneShot(50, android.os.VibrationEffect.DEFAULT_AMPLITUDE))
                        } else {
                            vibrator.vibrate(50)
                        }
                    } catch (ignored: Exception) {
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                // The bar is removed at the end of every completed gesture.
                if (dropBinding.root.parent != null) {
                    val root = getActivityRoot()
                    if (root != null) {
                        root.removeView(dropBinding.root)
                    }
                }
                
                val xDiff = abs(ev.rawX - downRawX)
                val yDiff = abs(ev.rawY - downRawY)
                // Counts as a tap only if the finger moved less than 5 px on both axes.
                if (xDiff < 5.0f && yDiff < 5.0f) {
                    val left = viewLeft
                    val right = viewLeft + binding.videoCell.width
                    val rawX = ev.rawX.toInt()
                    // The ranges are inclusive, so a touch exactly on the cell's edge counts as
                    // inside.
                    val inX = rawX in left..right
                    
                    val top = viewTop
                    val bottom = viewTop + binding.videoCell.height
                    val rawY = ev.rawY.toInt()
                    val inY = rawY in top..bottom
                    
                    // 按下和抬起都落在悬浮窗内，视为点击
                    if (inX && inY && downRawX.toInt() in left..right && downRawY.toInt() in top..bottom) {
                        // Both press and release must fall inside the cell bounds captured at
                        // press time.
                        AppLogger.info("PartyChatFloatingView", "contentClick, id: " + PartyManager.getInstance().session?.room?.id)
                        // Builds the /party/room route with the current session's room id, which
                        // may be null.
                        buildUri("/party/room").b("id", PartyManager.getInstance().session?.room?.id).d(null, null)
                        // Returning true skips super, so the base onTouchEvent never sees this
                        // ACTION_UP: no snap and no magnet click.
                        return true
                    }
                }
                
                // The selection set by the last move decides this.
                if (dropBinding.root.isSelected) {
                    // The confirm dialog dismisses itself on cancel and calls leaveRoom on exit.
                    ActivityUtils.getTopActivity()?.let { activity ->
                        AskDialog.Factory.newInstance(formatString(R.string.leave_room_check), formatString(R.string.cancel), formatString(R.string.exit)).apply {
                            cancelListener = DismissClickListener(this)
                            okListener = View.OnClickListener { PartyManager.getInstance().leaveRoom() }
                        }.showDialogIn(activity)
                    }
                }
            }
        }
        // Other events go on through the normal dispatch, so the base class still drags and snaps
        // the view.
        return super.dispatchTouchEvent(ev)
    }

    /**
     * The view rests 10 dp from the screen edge after a snap.
     */
    override val marginEdge: Int
        get() = DensityUtils.dp(10f)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The avatar is bound again on every attach; with no session host it is left unbound.
        val hostInfo = PartyManager.getInstance().session?.room?.host_info
        hostInfo?.let { binding.avatar.bindUser(it.convertUserInfo() as? UserInfo, true) }
        
        // Restarts the effect on every attach and loops it without end.
        binding.effect.apply {
            setAnimation("lottie_party_float_window_in_party.json")
            repeatCount = ValueAnimator.INFINITE
            playAnimation()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removes the bar if the view is detached while it is still shown.
        if (dropBinding.root.parent != null) {
            val root = getActivityRoot()
            if (root != null) {
                root.removeView(dropBinding.root)
            }
        }
        handler.removeCallbacksAndMessages(null)
    }
}
