/*
 * Reacts to events from a bio editor on a ContentEditActivity: after each edit it refreshes the
 * character counter, the counter's colour and the avatar view's visibility. When an "at" tag is
 * typed, it opens a friend search dialog.
 */
package app.listener

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import com.cyrerio.uni.business.modify.ContentEditActivity
import bio.span.ContentEditListener
import search.SearchFriendFragment
import app.ui4.showDialogIn
import androidx.core.os.bundleOf

class ContentEditCallback(val activity: ContentEditActivity) : ContentEditListener {
    @SuppressLint("SetTextI18n")
    override fun onEditFinished() {
        activity.apply {
            binding.run {
                menuView.text.let {
                    // The counter reads length/limit, so 42 characters with maxLength 100 shows
                    // "42/100".
                    digitNumberTv.text = "${it.length}/${maxLength}"
                    digitNumberTv.setTextColor(
                        if (it.length > maxLength - 10) {
                            Color.parseColor("#FFFFBE22")
                        } else {
                            Color.parseColor("#898B91")
                        }
                    )
                    ivAvatar.run {
                        // The avatar view is gone while the text is empty.
                        visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
                    }
                    textView.apply {
                        setEnabled(true)
                    }
                }
            }
        }
    }

    override fun onTagDeleted(tag: String) {

    }

    override fun onTagTyped(type: String, text: String) {
        if (type == "at") {
            activity.run {
                val fragment = SearchFriendFragment()
                fragment.setArguments(bundleOf("from" to "editBio"))
                fragment.showDialogIn(this)
            }
        }
    }
}
