package request

import com.cyrerio.uni.business.login.LoginModel
import java.net.URLEncoder

/**
 * The form body posted to a web page opened with type 2: the signed-in user's uid and token,
 * URL-encoded.
 */
class PostBodyBuilder {
    fun toBytes(): ByteArray {
        val user = LoginModel.userInfo
        val body = "uid=" + URLEncoder.encode(user.uid ?: "", "UTF-8") +
            "&token=" + URLEncoder.encode(user.token, "UTF-8")
        return body.toByteArray(Charsets.UTF_8)
    }
}
