/*
 * Builds a Compose confirmation dialog whose body text is parsed into styled spans and shown in a
 * classic TextView. showConfirmDialog lays out a fixed-width dark card with a centered title, then
 * hands the content to showSpacedText. showSpacedText caps the text height, makes it scroll and
 * calls showBioText with a listener that opens a user detail route. showBioText parses the string
 * once per distinct value, builds a SpannableStringBuilder from the parsed link-tag entries and
 * renders it through AndroidView. Dismissing the dialog and pressing its button run the same
 * clickListener.
 */
package app.ui.listing

import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import app.res.ResUtils
import com.cyrerio.uni.R
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.entity.LinkTag
import com.cyrerio.uni.business.login.entity.UserInfo
import router.buildUri
import bio.span.AtSpan
import bio.span.BioSpan
import app.bud.util.JsonUtil

@Composable
fun showConfirmDialog(
    title: String, content: String, clickListener: () -> Unit = {}
) {
    // A back press, an outside tap and the button all call clickListener, and Dialog stays on
    // screen while it is in composition, so the caller has to stop composing it from that
    // callback.
    Dialog(
        onDismissRequest = clickListener,
        content = {
            Card(
                modifier = Modifier.width(300.dp),
                shape = RoundedCornerShape(12.dp),
                colors = CardDefaults.cardColors(containerColor = Color(0xFF242527)),
                elevation = CardDefaults.cardElevation(8.dp),
                content = {
                    Column(
                        modifier = Modifier
                            .padding(20.dp, 20.dp, 20.dp, 36.dp)
                            .heightIn(max = 350.dp)
                    ) {
                        Text(
                            text = title,
                            modifier = Modifier
                                .align(Alignment.CenterHorizontally)
                                .width(228.dp),
                            color = Color.White,
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                        )
                        Spacer(
                            Modifier.height(16.dp)
                        )
                        showSpacedText(320.dp, content)
                    }
                    Box(
                        modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.TopEnd
                    ) {
                        // Card content is laid out as a column, so this Box sits below the text
                        // Column and pushes the button to the end edge.
                        IconButton(
                            onClick = clickListener,
                        ) {
                            Text(
                                "确定",
                                color = Color.White,
                                fontSize = 14.sp,
                            )
                        }
                    }
                }
            )
        }
    )
}

@Composable
fun showSpacedText(altitude: Dp, text: String = "123") {
    // Remembered, so the scroll position survives recomposition.
    val scrollState = rememberScrollState()
    // heightIn comes before verticalScroll, so short text shrinks the Box to fit, and longer text
    // is held at altitude and scrolls.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = altitude)
            .verticalScroll(scrollState)
    ) {
        // The uid is appended to the route as is, without encoding.
        showBioText(text, clickListener = { userInfo ->
            buildUri("/user/detail?uid=" + userInfo.uid).navigate(null, null)
        })
    }
}

/**
 * Turns a serialized list of link tags into one spanned string; showAt controls whether taps on
 * spans are delivered, and clickListener is attached only to AtSpan entries.
 */
@Composable
fun showBioText(
    bio: String,
    showAt: Boolean = true,
    uiModel: BudEntity? = null,
    clickListener: ((UserInfo) -> Unit)? = null
) {
    val context = LocalContext.current
    // Keyed on bio alone, so a change to uiModel or clickListener with the same bio keeps the
    // spans and listeners built earlier.
    val processedText = remember(bio) {
        val items = ArrayList<Any>()
        // Empty input and input whose first inner list is empty both fall back to the raw string
        // at index 0.
        if (bio.isEmpty()) {
            items.add(bio)
        } else {
            val parsedData = JsonUtil.parseNestedList(bio)
            // Only the first inner list is read, and it is cast without a check, so a first
            // element that is not a List throws here.
            if (parsedData.isNotEmpty() && (parsedData[0] as List<*>).isNotEmpty()) {
                val linkTags = parsedData[0] as List<LinkTag?>
                val result = SpannableStringBuilder("")
                val spanResult = HashMap<String, Any>()
                var start = 0
                // start is the insertion offset into result: a plain entry with text "hi " moves
                // it from 0 to 3, then the next span is inserted at 3 and insertInto returns the
                // offset after it.
                for (entry in linkTags) {
                    if (entry == null) {
                        continue
                    }
                    val spanEntity = BioSpan.create(entry, uiModel)
                    // Entries that yield no span are kept as plain text; null text adds nothing
                    // and leaves start unchanged.
                    if (spanEntity == null) {
                        result.append(entry.text ?: "")
                        start += entry.text?.length ?: 0
                        continue
                    }
                    if (spanEntity is AtSpan && clickListener != null) {
                        spanEntity.clickListener = View.OnClickListener { clickListener(UserInfo(uid = entry.uid, nickname = entry.nickname)) }
                    }
                    start = spanEntity.insertInto(result, start)
                }
                items.add(result)
                items.add(spanResult)
            } else {
                items.add(bio)
            }
        }
        items
    }
    // Index 0 holds either the built spans or the raw string, which toString covers.
    val textResult: CharSequence = (processedText[0] as? SpannableStringBuilder) ?: processedText[0].toString()
    // factory creates the TextView once; update reapplies the text and styling on later
    // recompositions.
    AndroidView(
        factory = { TextView(context) },
        modifier = Modifier.fillMaxWidth(),
        update = { view ->
            view.text = textResult
            view.gravity = Gravity.CENTER
            view.setTextColor(ResUtils.getColor(R.color.text_color_1))
            view.textSize = 16f
            if (showAt) {
                // Clickable spans respond to taps only when LinkMovementMethod is set, so with
                // showAt false they are drawn but inert.
                view.movementMethod = LinkMovementMethod.getInstance()
            }
        }
    )
}
