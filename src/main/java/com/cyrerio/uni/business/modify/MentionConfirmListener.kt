/*
 * Submits the editor's content: it extracts link tags from `menuView`, serializes them to JSON
 * under the "content" extra, returns RESULT_OK and finishes the activity. The button is made
 * unclickable during submission and re-enabled 500 ms later.
 */
package com.cyrerio.uni.business.modify

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.bud.util.JsonUtil
import app.bud.util.toLinkTags
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.uni.business.login.entity.LinkTag

@QAPMInstrumented
class MentionConfirmListener(private val button: TextView, private val activity: ContentEditActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        QAPMActionInstrumentation.onClickEventEnter(view, this)
        // Ignores repeat clicks until `ClickableResetTask` restores clickability.
        if (button.isClickable) {
            button.isClickable = false
            // The tags are wrapped in a one-element outer list, so the JSON is an array containing
            // one array of tags.
            val bioTags: MutableList<ArrayList<LinkTag>> = ArrayList()
            val editTag = toLinkTags(activity.binding.menuView.editableText)
            bioTags.add(editTag)
            val atUids = ArrayList<String>()
            val strTags: String?
            if (editTag.isNotEmpty()) {
                strTags = JsonUtil.toJson(bioTags)
                editTag.forEach {
                    if (TextUtils.equals(it.tag, "at")) {
                        atUids.add(it.uid!!)
                    }
                }
            } else {
                // With no tags, the "content" extra is put as null.
                strTags = null
            }
            activity.setResult(Activity.RESULT_OK, activity.intent.putExtra("content", strTags))
            activity.finish()
            button.postDelayed(ClickableResetTask(button), 500L)
        }
        QAPMActionInstrumentation.onClickEventExit()
    }

    /**
     * Re-enables clicks on the given view when run.
     */
    class ClickableResetTask(private val view: View) : Runnable {
        override fun run() {
            view.isClickable = true
        }
    }
}
