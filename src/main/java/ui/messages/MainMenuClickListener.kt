/*
 * Handles clicks on menu entries, with the constructor's action code choosing the behavior. Code 0
 * opens the feedback route and records a tracking event. Code 1 checks the overlay permission
 * through app ops and either adds a floating window that hosts an MDataTrackView, or copies a
 * notice to the clipboard and opens the app's settings page. Code 2 does nothing, and any other
 * code logs the process name and requests remote history messages through ImClient.
 */
package ui.messages

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import analytics.TrackEvent
import appops.AppOpsChecker
import com.valdator.app.magic.helper.FloatWindowRegistry
import com.valdator.app.magic.helper.MFloatView
import com.cyrerio.UniApp
import com.cyrerio.uni.business.chat.ipc.ImClient
import com.cyrerio.uni.test.magic.window.MDataTrackView
import com.cyrerio.unity.ChatMessagesCallback
import logging.AppLogger
import router.buildUri
import app.ui4.copyToClipboard
import app.bud.util.ProcessUtil

class MainMenuClickListener(val action: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // Navigation is started before the analytics event is sent; the event records a
                // "feedback" action under "chat".
                buildUri("/feedback").navigate(null, null)
                val event = TrackEvent("chat")
                event.putString("action", "feedback")
                event.track()
            }
            1 -> {
                val app = UniApp.application

                val mDataTrackView = MDataTrackView(v.context)
                val appOpsManager = app.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager

                // A result of 0 means the operation is allowed
                val resultCode = try {
                    // Called outside a binder transaction, this returns the app's own uid, so the
                    // check concerns this app's permission.
                    val uid = Binder.getCallingUid()
                    val packageName = app.packageManager.getPackageInfo(app.packageName, 0).packageName
                    // A non-Int result makes the cast throw, and the catch below turns that into
                    // -1.
                    AppOpsChecker.checkOp(appOpsManager, uid, packageName) as Int
                } catch (e: Exception) {
                    // Any failure yields -1, which never equals MODE_ALLOWED (0), so errors take
                    // the settings branch.
                    Log.e("CheckMIUI", e.toString())
                    -1
                }

                if (resultCode == AppOpsManager.MODE_ALLOWED) {
                    val trackKey = mDataTrackView.pageKey
                    val floatViews = FloatWindowRegistry.floatViews
                    // Only one floating window is allowed per page key; a repeated key just copies
                    // a notice and adds nothing.
                    if (FloatWindowRegistry.pageKeys.contains(trackKey)) {
                        copyToClipboard("浮窗: $trackKey 已经添加")
                    } else {
                        FloatWindowRegistry.pageKeys.add(trackKey)
                        MFloatView(app).apply {
                            val displayMetrics = Resources.getSystem().displayMetrics
                            // Each further window is placed 42dp lower per registered page key
                            val layoutPos = if (FloatWindowRegistry.pageKeys.size > 1)
                                // The key was already added above, so the count includes the new
                                // window. With density 2.0 the step is (84 + 0.5).toInt() = 84, so
                                // the second window sits at y = 2 * 84 = 168. The first window
                                // sits at 0.
                                FloatWindowRegistry.pageKeys.size * (42 * displayMetrics.density + 0.5f).toInt()
                            else
                                0

                            setWm(app.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                            params.apply {
                                // Android 8.0 and later require TYPE_APPLICATION_OVERLAY for app
                                // overlays, while older versions use TYPE_PHONE.
                                type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                                else
                                    WindowManager.LayoutParams.TYPE_PHONE
                                gravity = Gravity.TOP or Gravity.START
                                format = PixelFormat.RGBA_8888
                                // The window never takes focus, lets touches outside it reach the
                                // windows below, and keeps the screen on while it is shown.
                                flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                                width = WindowManager.LayoutParams.WRAP_CONTENT
                                height = WindowManager.LayoutParams.WRAP_CONTENT
                                alpha = 1f
                                x = 0
                                y = layoutPos
                            }

                            // The guard stops a second addView on a view that is already attached,
                            // which WindowManager would reject.
                            if (!isAttachedToWindow) {
                                wm.addView(this, params)
                            }

                            // The view is registered in FloatWindowRegistry so it can be found
                            // together with its page key later.
                            floatViews.add(this)
                            setTitle("数据埋点")
                            this.pageKey = trackKey
                            mDataTrackView.targetView.tag = trackKey
                            binding.content.addView(mDataTrackView.targetView)
                            // The tracking view gets the window manager and its host only after
                            // its target view has been placed in the float view's content.
                            mDataTrackView.onWindowAttached(wm, this)
                        }
                    }
                } else {
                    copyToClipboard("请手动授权悬浮窗权限")
                    // NEW_TASK is required because the activity is started from the application
                    // context, not from an activity.
                    val intent = Intent().apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        data = Uri.fromParts("package", app.packageName, null)
                    }
                    app.startActivity(intent)
                }
            }
            2 -> { /* no-op */
            }
            else -> {
                // The identifier and the two numeric arguments are fixed literals, so this branch
                // always issues the same request.
                AppLogger.log("UnityTestActivity", "btnFetch ${ProcessUtil.getProcessName()}")
                ImClient.fetchRemoteHistoryMessages(
                    "Y41FWBW", 0, 10,
                    ChatMessagesCallback()
                )
            }
        }
    }
}
