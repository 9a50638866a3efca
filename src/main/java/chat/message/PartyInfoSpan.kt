/*
 * Clickable span for a party name. A tap opens the party info route with an empty argument map,
 * and the text is drawn in the uni_main_1 color with no underline, over the rest of
 * ClickableSpan's default paint.
 */
package chat.message

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import com.cyrerio.uni.R

import app.ui6.ColorResolver
import router.Router as Router2

class PartyInfoSpan : ClickableSpan() {
    override fun onClick(view: View) {
        Router2.navigate("/party/info", emptyMap())
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = ColorResolver.getColor(R.color.uni_main_1)
        ds.isUnderlineText = false
    }
}
