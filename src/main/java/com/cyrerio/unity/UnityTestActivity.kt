/*
 * Hosts a test screen whose buttons trigger chat, media-picking, payment and routing calls, and it
 * handles the picker results. onCreate gives each button its listener. The pick listeners launch
 * pickers tagged with videoRequestCode or audioRequestCode, and onActivityResult matches those
 * codes and turns the returned uri into a file path with resolveFilePath. For video it then
 * uploads that path and closes the screen. Lifecycle overrides wrap the superclass calls in QAPM
 * monitoring calls.
 */
package com.cyrerio.unity

import app.unity.SendMessageClickListener as EighthButtonClickListener
import app.unity.UnregisterListenerClickListener as NinthButtonClickListener
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.KeyEvent
import android.view.LayoutInflater
import app.im.chat.ChatActionListener
import com.didi.drouter.annotation.Router
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import com.cyrerio.uni.business.uploader.ipc.UploaderIpc
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityUnityTestBinding
import java.io.FileDescriptor
import java.io.FileNotFoundException
import app.im.chat.ChatActionListener as ChatReceiverAction
import logging.AppLogger

/**
 * Routed at path /unity/test; the .* patterns let any scheme and host match.
 */
@Router(scheme = ".*", host = ".*", path = "/unity/test")
@AndroidEntryPoint
@QAPMInstrumented
class UnityTestActivity : Hilt_UnityTestActivity<ActivityUnityTestBinding>() {

    /**
     * Must differ from audioRequestCode, because onActivityResult tells the two picks apart only
     * by this value.
     */
    val videoRequestCode = 1

    val audioRequestCode = 2

    /**
     * Ignores cancelled results and results with no Intent; when data is null it returns before
     * anything is logged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) {
            return
        }
        if (resultCode == RESULT_OK) {
            AppLogger.d(TAG, "onActivityResult " + data.data)
            // The path is resolved again for the upload. A null path skips the upload, but
            // finish() still closes the activity.
            if (requestCode == videoRequestCode) {
                AppLogger.d(TAG, "onActivityResult " + resolveFilePath(data.data))

                resolveFilePath(data.data)?.let { url ->
                    UploaderIpc.uploader?.upload("1", "test", url)
                }
                finish()
            } else if (requestCode == audioRequestCode) {
                AppLogger.d(TAG, "onActivityResult " + resolveFilePath(data.data))
            }
        }
    }

    // Looks up the file path stored in the media "_data" column for the given content uri.
    @Throws(FileNotFoundException::class)
    fun resolveFilePath(uri: Uri?): String? {
        // A null uri returns null without touching the resolver.
        if (null == uri) return null
        var path: String? = null
        // Before Q the _data column is queried directly; getColumnIndexOrThrow throws
        // IllegalArgumentException if the provider lacks that column.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val projection = arrayOf(MediaStore.MediaColumns.DATA)
            contentResolver.query(uri, projection, null, null, null)?.use {
                val column = it.getColumnIndexOrThrow(projection[0])
                // An empty cursor leaves path null.
                if (it.moveToFirst()) path = it.getString(column)
            }
        } else {
            val contentResolver = applicationContext.contentResolver
            // From Q on the uri is first opened read-only; if that returns null, path stays null.
            // A missing file leaves path null too.
            (try { contentResolver.openFileDescriptor(uri, "r") } catch (e: FileNotFoundException) { null })?.use {
                val fileDescriptor: FileDescriptor = it.fileDescriptor
                val projection = arrayOf(MediaStore.MediaColumns.DATA)
                // The query runs while the opened descriptor is still held, and use closes both
                // the cursor and the descriptor afterwards.
                contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
                    val column = cursor.getColumnIndexOrThrow(projection[0])
                    if (cursor.moveToFirst()) path = cursor.getString(column)
                }
            }
        }
        return path
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate, and activityCreateEndIns marks the end after every
        // listener is set.
        QAPMTraceEngine.startTracing(this::class.java.name);
        super.onCreate(savedInstanceState)

        // binding is read only after super.onCreate returns. ChatActionListener is used under its
        // own name and as ChatReceiverAction, with arguments 3 and 1.
        binding.btnSend.setOnClickListener(
            EighthButtonClickListener()
        )

        binding.btnFetch.setOnClickListener(
            ChatActionListener(3)
        )

        binding.btnRegisterListener.setOnClickListener(
            ChatReceiverAction(1)
        )

        binding.btnUnregisterListener.setOnClickListener(
            NinthButtonClickListener()
        )

        // Each remaining button gets a listener that holds the button and this activity and locks
        // the button for 500 ms per accepted click.
        val btnPickAudio = binding.btnPickAudio
        btnPickAudio.setOnClickListener(PickAudioClickListener(btnPickAudio, this))
        val btnPickVideo = binding.btnPickVideo
        btnPickVideo.setOnClickListener(PickVideoClickListener(btnPickVideo, this))
        val btnQueryProducts = binding.btnQueryProducts
        btnQueryProducts.setOnClickListener(QueryProductsClickListener(btnQueryProducts, this))
        val btnLaunchBilling = binding.btnLaunchBilling
        btnLaunchBilling.setOnClickListener(LaunchBillingClickListener(btnLaunchBilling, this))
        val btnRoute = binding.btnRoute
        btnRoute.setOnClickListener(RouteClickListener(btnRoute, this))
        QAPMAppInstrumentation.activityCreateEndIns()
    }

        override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
            QAPMActionInstrumentation.onKeyDownAction(keyCode,this::class.java.name)
            return super.onKeyDown(keyCode, event)
        }
        /**
         * Begin and end calls wrap super.onRestart, bracketing just the superclass step.
         */
        override fun onRestart() {
            QAPMAppInstrumentation.activityRestartBeginIns(this::class.java.name)
            super.onRestart()
            QAPMAppInstrumentation.activityRestartEndIns()
        }
        override fun onResume() {
            QAPMAppInstrumentation.activityResumeBeginIns(this::class.java.name)
            super.onResume()
            QAPMAppInstrumentation.activityResumeEndIns()
        }

        /**
         * The monitor learns of the start before super.onStart, and only an end call follows it.
         */
        override fun onStart() {
            QAPMApplicationStateMonitor.getInstance()
                .activityStarted(this::class.java.name)
            super.onStart()
            QAPMAppInstrumentation.activityStartEndIns()
        }
        override fun onStop() {
            // Only a stop report is sent, before super.onStop; no end call follows.
            QAPMApplicationStateMonitor.getInstance().activityStopped(this::class.java.name)
            super.onStop()
        }

    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityUnityTestBinding {
        return ActivityUnityTestBinding.inflate(layoutInflater)
    }

    companion object {

        /**
         * Log tag shared by this package's chat callbacks and the activity.
         */
        const val TAG = "UnityTestActivity"

        const val zeroCode = 0;
    }
}
