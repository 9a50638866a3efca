/*
 * Renders the ban notice as a Compose card with a title, a ban explanation, logout and confirm
 * buttons, and the estimated lifting time. The explanation's braced keyword is highlighted and
 * opens a language-specific guide page through the in-app web route. Confirm closes every tracked
 * activity and exits the process, and logout hands off to LoginModel. The lifting time comes from
 * LoginModel's user info, except in Compose preview, where a fixed sample string is shown instead.
 */
package ban.notice

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import router.buildUri as route
import app.ui4.clickable as clickableAction
import app.bud.util.TimeFormatter
import com.blankj.utilcode.util.ActivityUtils
import com.tencent.mmkv.MMKV
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.LoginModel
import androidx.compose.ui.text.font.FontWeight

object BanNoticeUi {

    @JvmStatic
    @Composable
    fun Content() {
        val context = LocalContext.current
        Column(
            modifier = Modifier
                .background(Color(0xFF242527), RoundedCornerShape(20))
                .padding(30.dp, 26.dp, 30.dp, 26.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                stringResource(R.string.ban_notice),
                color = Color(0xFFF0F0F0),
                fontSize = 20.sp,
                fontWeight = FontWeight.W900
            )
            val banned_reason = stringResource(R.string.ban_content)
            // The displayed text has the braces stripped, and the braced keyword is located
            // through the original string's indices. Example: "ab{cd}e" gives "{" at 2 and "}" at
            // 5, so the stripped text "abcde" gets the range 2 to 4, which is exactly "cd". This
            // requires the resource to hold one "{" followed by one "}".
            val annotatedString = buildAnnotatedString {
                append(banned_reason.replace("{", "").replace("}", ""))
                val keyword = "{"
                val keyword_2 = "}"
                val startIndex = banned_reason.indexOf(keyword)
                val endIndex = banned_reason.indexOf(keyword_2) - 1
                addStyle(SpanStyle(color = Color(0xFFFFBE22)), startIndex, endIndex)
                addStringAnnotation("guide", "", startIndex, endIndex)
            }
            ClickableText(
                text = annotatedString,
                modifier = Modifier
                    .padding(top = 8.dp)
                    .width(240.dp),
                style = TextStyle(
                    color = Color(0xFFAFB0B4),
                    fontSize = 15.sp,
                    textAlign = TextAlign.Center
                ), onClick = {
                    annotatedString.getStringAnnotations(it, it).firstOrNull()?.run {
                        openPreview(context)
                    }
                }
            )
            Row(
                modifier = Modifier
                    .width(240.dp)
                    .padding(top = 26.dp)
            ) {
                // Outlined style for the logout button; weight(1f) splits the row's width equally
                // with the confirm button.
                val roboto =
                    Modifier
                        .border(
                            0.75.dp,
                            Color(0xFFAFB0B4),
                            RoundedCornerShape(26.dp)
                        )
                        .padding(top = 15.dp, bottom = 15.dp)
                        .weight(1f)
                        .clickableAction(LogoutAction)
                Text(
                    stringResource(R.string.log_out),
                    modifier = roboto,
                    color = Color(0xFFAFB0B4),
                    fontSize = 17.sp,
                    fontWeight = FontWeight.W900,
                    textAlign = TextAlign.Center
                )
                Spacer(
                    modifier = Modifier.width(10.dp)
                )
                Text(
                    stringResource(R.string.confirm),
                    modifier = Modifier
                        .background(
                            Color(0xFFFFBE22),
                            RoundedCornerShape(26.dp)
                        )
                        .padding(top = 15.dp, bottom = 15.dp)
                        .weight(1f)
                        .clickableAction(ExitAppAction),
                    color = Color(0xFF2D2B30),
                    fontSize = 17.sp,
                    fontWeight = FontWeight.W900,
                    textAlign = TextAlign.Center
                )
            }
            // Preview mode cannot read the logged-in user, so it shows a fixed sample time.
            val timeFormat = if (LocalInspectionMode.current) {
                "2024-9-30 12:00:00"
            } else {
                // lifting_time is treated as seconds and scaled to milliseconds, so 1000 becomes
                // 1000000 before formatting.
                TimeFormatter.format(
                    (LoginModel.userInfo.lifting_time * 1000L),
                    "yyyy-MM-dd HH:mm:ss"
                )
            }
            Text(
                stringResource(R.string.ban_estimated_lifting_time, timeFormat),
                modifier = Modifier.padding(top = 12.dp),
                color = Color(0xFF898B91),
                fontSize = 12.sp
            )
        }
    }

    /**
     * 点击预览指引
     */
    @JvmStatic
    fun openPreview(context: Context) {
        // The language code stored in MMKV selects the picture id. Any other value, including the
        // empty default, falls back to the same id as "ph".
        val picId = when (MMKV.defaultMMKV().getString("user_cur_lang", "")) {
            "id" -> "12dd7c862832f7d686de47170a77b196"
            "br" -> "572e373cdd4314b9aaeb209173f0d19a"
            "ph" -> "52a3aaf0cb2cdd4fa7c1cfda9e44d046"
            else -> {
                "52a3aaf0cb2cdd4fa7c1cfda9e44d046"
            }
        }
        // Opens the "/web" route with the preview page URL, which carries the chosen picture id as
        // a query parameter.
        route("/web")
            .putExtra(
                "url",
                "https://h5.app.example/prod/post-preview/?pic_id=$picId"
            ).navigate(context, null)
    }

    /**
     * Logout button action; it only calls LoginModel.logout2.
     */
    object LogoutAction : () -> Unit {
        override fun invoke() {
            LoginModel.logout2()
        }
    }

    /**
     * Confirm button action that shuts down the whole app.
     */
    object ExitAppAction : () -> Unit {
        override fun invoke() {
            for (activity in ActivityUtils.getActivityList()) {
                activity.finish()
                // Zero animations suppress the closing transition of each activity.
                activity.overridePendingTransition(0, 0)
            }
            // Terminates the process once all tracked activities have been asked to finish.
            System.exit(0)
        }
    }
}
