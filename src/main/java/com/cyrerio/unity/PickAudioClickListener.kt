/*
 * Opens the system picker for audio in external media storage, so the result comes back to
 * UnityTestActivity.onActivityResult under audioRequestCode.
 */
package com.cyrerio.unity

import android.content.Intent
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented

@QAPMInstrumented
class PickAudioClickListener(val button:Button,val activity: UnityTestActivity) : View.OnClickListener{
    override fun onClick(clickView: View) {
        QAPMActionInstrumentation.onClickEventEnter(clickView, this);
        // A click within 500 ms of the last accepted one finds isClickable false and is skipped.
        if (this.button.isClickable) {
            this.button.isClickable = false
            activity.startActivityForResult(
                Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI),
                activity.audioRequestCode
            )
            // Posted on the button itself, so the reset runs on the UI thread.
            this.button.postDelayed(PickAudioResetRunnable(this.button), 500)
        }
        QAPMActionInstrumentation.onClickEventExit()
    }
}
