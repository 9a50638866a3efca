/*
 * Opens the topic detail screen for one tag of the shown world, passing the tag, a source tag and
 * the world id. The intent is built with the application context but started from the activity.
 * Unlike the profile listeners there is no null check: every accepted click starts the activity,
 * and the text stays unclickable for 500 ms.
 */
package com.cyrerio.uni.business.home

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.UniApp
import com.cyrerio.config.WorkTag
import com.cyrerio.uni.business.topic.TopicDetailActivity

@QAPMInstrumented
class TopicTagClickListener(
    private val anchor: TextView,
    private val activity: GameDetailActivity,
    private val tag: WorkTag
) : View.OnClickListener {
    override fun onClick(view: View) {
        QAPMActionInstrumentation.onClickEventEnter(view, this)
        if (!anchor.isClickable) {
            QAPMActionInstrumentation.onClickEventExit()
            return
        }
        anchor.isClickable = false
        val context = UniApp.application
        val intent = Intent(context, TopicDetailActivity::class.java)
        intent.putExtra("labelBean", tag)
        intent.putExtra("source", "world_cover")
        intent.putExtra("world_id", activity.budEntity.id)
        activity.startActivity(intent)
        anchor.postDelayed({ anchor.isClickable = true }, 500)
        QAPMActionInstrumentation.onClickEventExit()
    }
}
